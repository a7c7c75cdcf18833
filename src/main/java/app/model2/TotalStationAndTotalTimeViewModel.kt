/*
 * Pairs a station count and a total time, both kept as strings defaulting to empty.
 */
package app.model2

data class TotalStationAndTotalTimeViewModel(
    var totalStation: String = "",
    var totalTime: String = ""
)
