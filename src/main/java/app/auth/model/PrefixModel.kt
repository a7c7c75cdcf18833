/*
 * Same shape as CardTypeModel: two mutable titles, both defaulting to empty strings.
 */
package app.auth.model

data class PrefixModel(
    var titleEN:String = "",
    var titleTH:String = ""
)
