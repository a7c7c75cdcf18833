/*
 * Gson-mapped feeder detail text for one exit number, used as an item of FeederListModel's feeder
 * list.
 */
package com.dordatro.mrt_app.ui.stationinfo.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName as JsonFieldName

data class FeederModel (
    @JsonFieldName("exitNo")
    var exitNo: String,

    @JsonFieldName("feeder_Detail")
    var feeder_Detail: String

): BaseItem()
