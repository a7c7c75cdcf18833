/*
 * Pairs a consent type and a personal id with an accept flag.
 */
package app.model3

data class IsAcceptModel(
    val consentType: Int,
    val personalId: String,
    val isAccept: Boolean
)
