/*
 * Holds _UDID, _TokenId, an Int _Os and _Device, with no JSON key annotations.
 */
package app.model

data class ThaiWinModel(
    val _UDID : String,
    val _TokenId : String,
    val _Os : Int,
    val _Device : String,
)
