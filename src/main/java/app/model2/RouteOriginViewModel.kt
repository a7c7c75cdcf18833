/*
 * Describes a route's start; stationName, stationCode, totalStation and stationbetween must be
 * passed, while the nullable Ints default to 0, not null.
 */
package app.model2

import com.dordatro.mrt_app.ui.journey.model.StationBetweenModel

data class RouteOriginViewModel(
    var imgStation: Int? =0,
    var stationName: String,
    var stationCode: String,
    var platform: String? = "",
    var backgroundStationCode: Int? = 0,
    var totalStation: String,
    var color: Int? = 0,
    var stationbetween: List<StationBetweenModel>
)
