/*
 * Holds station text, two time strings and an optional color Int that defaults to null.
 */
package app.model2

data class LastTrainViewModel(
    var station: String = "",
    var time: String = "",
    var timefirst: String = "",
    var color: Int? = null
)
