/*
 * Result of a personal-data update, with consent ids, an accept flag, a reference number and
 * attached files.
 */
package app.model3

data class ResponsesUpdatePersonalModel(
    val conditionId: Int,
    val createdBy: String,
    val dtmCreated: String,
    val fileAttach: List<Any>,
    val idcard: String,
    val isAccept: Boolean,
    val objectiveId: Int,
    val refNo: String
)
