/*
 * Holds the nullable values one station entry needs for display, including image and colour ints,
 * codes, names, interchange data and coordinates. As a data class, equality covers all twelve
 * properties.
 */
package com.dordatro.mrt_app.ui.journey.model.viewmodel

import com.dordatro.mrt_app.base.model.BaseItem

data class StationViewModel(
    var imgStation: Int?,
    var stationCode: String?,
    var stationName: String?,
    var isInterchange: Boolean?,
    var stationCodeInterchange: String?,
    var color: Int?,
    var bg: Int?,
    var colorInterchange: Int?,
    var bgInterchange: Int?,
    var latitude: Double?,
    val longitude: Double?,
    val otherName: String?
) : BaseItem(0)
