/*
 * Record of one consent acceptance, with an id, an accept flag and nullable text fields.
 */
package app.model3

data class InsertConsentAcceptModels(
    val accepted: String?,
    val consent: String?,
    val id: Int,
    val isAccept: Boolean,
    val lastAccess: String?,
    val personal: String?
)
