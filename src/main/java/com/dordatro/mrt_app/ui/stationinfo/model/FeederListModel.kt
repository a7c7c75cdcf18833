/*
 * Gson-mapped feeder group with an icon and title, holding the JSON "feeder" array as a list of
 * FeederModel details. The station and feeder codes stay private.
 */
package com.dordatro.mrt_app.ui.stationinfo.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName as JsonFieldName

data class FeederListModel (

    @JsonFieldName("stationCode")
    private var stationCode: String,

    @JsonFieldName("feederCode")
    private var feederCode: String,

    @JsonFieldName("feeder_Icon")
    var feeder_Icon : String,

    @JsonFieldName("feeder_Title")
    var feeder_Title: String ,

    @JsonFieldName("feeder")
    var feederModel: List<FeederModel>

): BaseItem()
