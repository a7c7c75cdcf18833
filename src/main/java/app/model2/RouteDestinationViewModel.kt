/*
 * Describes a route's end station as text fields plus three nullable Ints, each defaulting to an
 * empty string or null.
 */
package app.model2

data class RouteDestinationViewModel(
    var imgStation: Int? = null,
    var stationName: String = "",
    var stationCode: String = "",
    var backgroundStationCode: Int? =  null,
    var toLandmark: String = "",
    var exti: String = "",
    var color: Int? = null
)
