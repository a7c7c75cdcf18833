/*
 * Runs a deferred load-more for InboxActivity: it drops the adapter's last item, then asks the
 * activity's presenter for the given page.
 */
package inbox

import com.dordatro.mrt_app.ui.inbox.InboxActivity

internal class PageLoadRunnable(
    val activity: InboxActivity,
    val page: Int
) : Runnable {

    override fun run() {
        val activity = activity
        val pageToLoad = page
        activity.inboxAdapter.removeLastItem()
        activity.presenter!!.loadInbox(pageToLoad, loadMore = true, fromActivity = true)
    }
}
