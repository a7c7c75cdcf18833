/*
 * Runs a page load or a system chrome update when posted after a delay. For kinds 0, 1 and 2 it
 * removes the screen adapter's last item, then asks that screen's loader for the page given in
 * argument; PromotionFragment.onLoadMore calls showProgress just before posting kind 0.
 */
package promotion2

import com.dordatro.mrt_app.ui.video.VideoActivity
import promotion.more.MorePromotionFragment

/**
 * Delayed work posted from several screens; [kind] selects the target type and action.
 */
class DeferredTask(
  private val target: Any,
  private val argument: Int,
  private val kind: Int
) : Runnable {
  override fun run() {
    // target is cast to the type for its kind without a check, so a mismatched pairing throws
    // ClassCastException. A null presenter or loader throws at the !! call.
    when (kind) {
      0 -> {
        val page = target as PromotionFragment
        val initialPage = PromotionFragment.firstPage
        val requestedPage = argument
        page.morePromotionAdapter.removeLastItem()
        page.presenter!!.loadPromotions(requestedPage)
      }
      1 -> {
        val page = target as MorePromotionFragment
        val initialPage = MorePromotionFragment.INITIAL_PAGE
        val requestedPage = argument
        page.morePromotionAdapter.removeLastItem()
        page.promotionLoader!!.loadPromotions(requestedPage)
      }
      2 -> {
        val page = target as VideoActivity
        val initialPage = VideoActivity.defaultFlag
        val requestedPage = argument
        page.videoAdapter.removeLastItem()
        page.presenter!!.loadPage(requestedPage)
      }
      else -> {
        val page = target as io.flutter.plugin.platform.PlatformPlugin
        // Flag 4 is the fullscreen system UI flag
        val expanded = (argument and 4) == 0
        page.platformChannel.systemChromeChanged(expanded)
      }
    }
  }
}
