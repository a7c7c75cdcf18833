/*
 * Gson-mapped record of one station exit, holding its exit number and title, with the station code
 * read from JSON but kept private.
 */
package com.dordatro.mrt_app.ui.stationinfo.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName as JsonFieldName

data class ExitlistModel (

    @JsonFieldName("stationCode")
    private var stationCode: String,
    @JsonFieldName("exitNo")
    var exitNo : String,
    @JsonFieldName("exit_Title")
   var exit_Title : String

    ): BaseItem()
