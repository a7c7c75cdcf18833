/*
 * Holds the accept flag, the condition and objective ids and the id card for a consent update.
 */
package app.model3

data class UpdateConsentAcceptModel(
    val accept: Boolean,
    val conditionId: Int,
    val idCard: String,
    val objectiveId: Int
)
