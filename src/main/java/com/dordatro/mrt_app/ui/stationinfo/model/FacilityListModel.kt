/*
 * Gson-mapped facility entry that ties a facility's icon and title to an exit number. The station
 * and facility codes are read from JSON but kept private.
 */
package com.dordatro.mrt_app.ui.stationinfo.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName as JsonFieldName

data class FacilityListModel (

    @JsonFieldName("stationCode")
    private var stationCode: String,
    @JsonFieldName("exitNo")
    var exitNo : String,
    @JsonFieldName("facilityCode")
    private var facilityCode: String,

    @JsonFieldName("facility_Icon")
    var facility_Icon: String,

    @JsonFieldName("facility_Title")
    var facility_Title : String

): BaseItem()
