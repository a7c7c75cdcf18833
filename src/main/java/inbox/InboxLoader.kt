/*
 * Turns one inbox page result into UI updates on whichever screen asked for it. loadInbox hands
 * the page to InboxRepository, and in the callback it reads target and then either its activity or
 * its fragment, depending on fromActivity; both must be non-null by then, or !! throws. On success
 * the converted items are added to that screen's adapter and the empty view is decided. On failure
 * the empty view is shown and the error message appears in an AlertDialog.
 */
package inbox

import address.DialogActions
import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.RetrofitService
import app.support.ListConverter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.inbox.model.InboxModel

class InboxLoader(
    context: Context,
    apiService: RetrofitService
) {
    var target: InboxCallback? = null
    var repository: InboxRepository = InboxRepository(context, apiService)

    /**
     * loadMore separates the first page from later ones, because only a first page can reveal the
     * empty view.
     */
    fun loadInbox(page: Int, loadMore: Boolean, fromActivity: Boolean) {
        this.repository.loadInbox(page) { inbox: List<InboxModel>, errorMessage: String, success: Boolean ->
            val inboxCallback = this.target!!
            // Results go to the activity or the fragment, depending on who started the load
            if (success) {
                if (fromActivity) {
                    val activity = inboxCallback.activity!!
                    // For example, a first page with 0 items shows llInboxEmpty, while a first
                    // page with 3 items, or any load-more page even if empty, hides it.
                    if (loadMore) {
                        activity.findViewById<ConstraintLayout>(R.id.llInboxEmpty).visibility = View.GONE
                    } else if (inbox.size <= 0) {
                        activity.findViewById<ConstraintLayout>(R.id.llInboxEmpty).visibility = View.VISIBLE
                    } else {
                        activity.findViewById<ConstraintLayout>(R.id.llInboxEmpty).visibility = View.GONE
                    }
                    activity.dismissProgressDialog()
                    // Items pass through ListConverter before addItems; then the loading flag is
                    // cleared and the whole list is refreshed with notifyDataSetChanged.
                    activity.inboxAdapter.addItems(ListConverter.convert(inbox))
                    activity.endlessScrollListener.loading = false
                    activity.inboxAdapter.notifyDataSetChanged()
                } else {
                    val fragment = inboxCallback.fragment!!
                    if (loadMore) {
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.llInboxEmpty).visibility = View.GONE
                    } else if (inbox.size <= 0) {
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.llInboxEmpty).visibility = View.VISIBLE
                    } else {
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.llInboxEmpty).visibility = View.GONE
                    }
                    fragment.dismissProgress()
                    fragment.inboxAdapter.addItems(ListConverter.convert(inbox))
                    fragment.endlessScrollListener.loading = false
                    fragment.inboxAdapter.notifyDataSetChanged()
                }
            } else if (fromActivity) {
                val activity = inboxCallback.activity!!
                activity.findViewById<ConstraintLayout>(R.id.llInboxEmpty).visibility = View.VISIBLE
                activity.dismissProgressDialog()
                activity.endlessScrollListener.loading = false
                AlertDialog.Builder(activity).setMessage(errorMessage)
                    .setPositiveButton(R.string.ok, DialogActions.okListener).show()
            } else {
                val fragment = inboxCallback.fragment!!
                fragment.requireView().findViewById<ConstraintLayout>(R.id.llInboxEmpty).visibility = View.VISIBLE
                fragment.dismissProgress()
                // requireView and requireContext throw if the fragment has no view or is no longer
                // attached when the response arrives.
                val context = fragment.requireContext()
                AlertDialog.Builder(context).setMessage(errorMessage)
                    .setPositiveButton(R.string.ok, DialogActions.okListener).show()
            }
        }
    }

}
