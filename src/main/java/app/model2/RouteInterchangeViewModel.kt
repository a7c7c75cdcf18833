/*
 * Describes an interchange, pairing from and to codes, colors and backgrounds, with a
 * StationBetweenModel list. No field has a default, so every construction must supply all eleven.
 */
package app.model2

import com.dordatro.mrt_app.ui.journey.model.StationBetweenModel

data class RouteInterchangeViewModel(
    var stationName: String,
    var stationCodeFrom: String,
    var stationCodeTo: String,
    var interchangePlatform: String,
    var totalStation: String,
    var colorFrom: Int?,
    var colorTo: Int?,
    var bgFrom: Int?,
    var bgTo: Int?,
    var iconInterchange: Int?,
    var stationbetween: List<StationBetweenModel>
)
