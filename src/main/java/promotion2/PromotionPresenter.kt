/*
 * Passes page requests to PromotionService and applies each result to the fragment reached through
 * listener. Both outcomes hide progress and reset the scroll listener's loading flag. Success
 * appends the converted items and refreshes the adapter, while failure shows the message in a
 * dialog with an OK button.
 */
package promotion2

import android.app.AlertDialog
import android.content.Context
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import address.DialogActions
import app.network.RetrofitService
import app.support.ListConverter

class PromotionPresenter(context: Context, apiService: RetrofitService) {
  var listener: PromotionListener? = null
  var service: PromotionService = PromotionService(context, apiService)

  /**
   * listener and its fragment must both be set before any result comes back, or the !! calls
   * throw.
   */
  fun loadPromotions(requestedPage: Int) {
    service.loadPromotions(requestedPage) { data: List<PromotionModel>, message: String, isSuccess: Boolean ->
      val listener = listener!!
      if (isSuccess) {
        val fragment = listener.fragment!!
        fragment.progress.hide()
        fragment.morePromotionAdapter.addItems(ListConverter.convert(data))
        // Loading is cleared once the page result has been handled.
        fragment.endlessScrollListener.loading = false
        fragment.morePromotionAdapter.notifyDataSetChanged()
      } else {
        val fragment = listener.fragment!!
        fragment.progress.hide()
        fragment.endlessScrollListener.loading = false
        AlertDialog.Builder(fragment.requireContext())
          .setMessage(message)
          .setPositiveButton(R.string.ok, DialogActions.okListener)
          .show()
      }
    }
  }

}
