/*
 * Routes loader results back into MorePromotionFragment: pages go to its adapter and failures to
 * an alert dialog. fragment must be set before either call.
 */
package promotion.more

import address.DialogActions
import android.app.AlertDialog
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import app.support.ListConverter

class PromotionListener {
    var fragment: MorePromotionFragment? = null

    fun onPromotionLoaded(result: List<PromotionModel>) = fragment!!.run {
        progress.hide()
        morePromotionAdapter.addItems(ListConverter.convert(result))
        // Clearing the flag lets the scroll listener request the next page.
        endlessScrollListener.loading = false
        morePromotionAdapter.notifyDataSetChanged()
    }

    fun onPromotionDownloadError(errorMessage: String) = fragment!!.run {
        progress.hide()
        requireContext().run {
            AlertDialog.Builder(this).setMessage(errorMessage).setPositiveButton(R.string.ok, DialogActions.okListener).show()
        }
    }
}
