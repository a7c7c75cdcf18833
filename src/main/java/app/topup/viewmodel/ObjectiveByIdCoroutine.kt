/*
 * Runs the repository's getObjectiveById with the stored objective, category and card values as
 * one suspend call.
 */
package app.topup.viewmodel

class ObjectiveByIdCoroutine(
    private val viewModel: TermsAndConditionsViewModel,
    private val objectiveId: Int,
    private val categoryId: Int,
    private val idCard: String) {
    suspend operator fun invoke() {
        viewModel.repository.getObjectiveById(objectiveId,categoryId,idCard)

    }
}
