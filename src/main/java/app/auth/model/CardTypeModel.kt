/*
 * Holds two mutable title strings, titleEN and titleTH, each defaulting empty.
 */
package app.auth.model

data class CardTypeModel(
    var titleEN:String = "",
    var titleTH:String = ""
)
