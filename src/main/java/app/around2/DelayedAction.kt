/*
 * Runs a deferred page load chosen by kind. Kind 0 drops the around list's trailing progress row
 * and fetches the next page, kind 1 does the same for an inbox, and any other kind passes target
 * and value to bl_2.s. target must match the type that kind casts it to.
 */
package app.around2

import com.jalvolia.sdk.bl_2
import inbox.InboxFragment
import util.ApiUrls

class DelayedAction(
    val target: Any,
    val value: Int,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as AroundMrtFragment
                val page = value
                fragment.listGoAroundAdapter.removeLastItem()

                (fragment.selectedTypeId == AroundMrtFragment.DEFAULT_ID).let {
                    if (it) {
                        fragment.interactor.loadNearby(ApiUrls.latitude, ApiUrls.longitude, page)
                    } else {
                        fragment.interactor.searchAround(fragment.selectedTypeId!!, page, "")
                    }
                }
            }

            1 -> {
                val fragment = target as InboxFragment
                val page = value
                fragment.inboxAdapter.removeLastItem()
                fragment.inboxLoader!!.loadInbox(page, true, false)
            }

            else -> bl_2.s(target as bl_2, value)
        }
    }
}
