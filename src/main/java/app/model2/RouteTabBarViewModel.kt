/*
 * Holds a station name, code and exit text, each defaulting to empty.
 */
package app.model2

data class RouteTabBarViewModel(
    var stationName: String = "",
    var stationCode: String = "",
    var exit: String = ""
)
