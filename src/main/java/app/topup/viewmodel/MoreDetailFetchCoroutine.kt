/*
 * Runs the repository's getMoreDetail with the stored context as one suspend call.
 */
package app.topup.viewmodel

import android.content.Context

class MoreDetailFetchCoroutine(
    private val viewModel: MoreDetailViewModel,
    private val context: Context) {
    suspend operator fun invoke(){
        viewModel.repository.getMoreDetail(context)
    }
}
