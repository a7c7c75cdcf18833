/*
 * Mutable text holder for four passenger fares and a card-type label, all defaulting to empty.
 */
package app.model2

data class FareRateViewModel(
    var adult:String = "",
    var student: String = "",
    var elder: String = "",
    var child: String = "",
    var textTypeCard: String = ""
)
