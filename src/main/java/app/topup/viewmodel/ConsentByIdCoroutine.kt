/*
 * Runs the repository's getConsentById with the stored ids as one suspend call.
 */
package app.topup.viewmodel

class ConsentByIdCoroutine(
    private val viewModel: TermsAndConditionsViewModel,
    private val cid: Int,
    private val typeId: Int,
    private val personalId: String) {
    suspend operator fun invoke() {
        viewModel.repository.getConsentById(cid,typeId,personalId)

    }
}
