/*
 * Runs the repository's getPurchaseHome with the stored context as one suspend call.
 */
package app.topup.viewmodel

import android.content.Context

class PurchaseFetchCoroutine(
    private val viewModel: MoreDetailViewModel,
    private val context: Context) {
    suspend operator fun invoke(){
        viewModel.repository.getPurchaseHome(context)
    }
}
