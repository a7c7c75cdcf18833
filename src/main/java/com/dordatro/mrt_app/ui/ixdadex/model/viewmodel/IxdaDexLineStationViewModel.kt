/*
 * A station row for a line that holds integer image, colour and background values, the station's
 * code and name, and the malls listed at it; every field defaults to null.
 */
package com.dordatro.mrt_app.ui.ixdadex.model.viewmodel

import com.dordatro.mrt_app.base.model.BaseItem

data class IxdaDexLineStationViewModel(
    var imgStation: Int? = null,
    var stationCode: String? = null,
    var stationName: String? = null,
    var color: Int? = null,
    var bg:Int?=null,
    var mallList: List<MallListViewModel>? = null


):BaseItem(0)
