/*
 * Shows promotions in a two-column grid, loads more pages as the list is scrolled, and opens a
 * tapped promotion in a web page. initViews builds a PromotionLoader whose PromotionListener
 * points back at this fragment. Loaded pages and errors reach the adapter, progress and scroll
 * listener through that listener. Those lateinit fields must be set before the first load starts.
 */
package promotion.more

import android.os.Handler
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.ixdadex.promotion.PromotionAdapter
import app.network.ApiServiceFactory
import app.webview.WebPageFragment
import scroll.EndlessScrollListener
import scroll.EndlessScrollListener.EndlessScrollListenerCallback
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import kotlinx.android.synthetic.main.activity_default_wrap.*
import util.ApiUrls
import listener.ItemsView
import promotion2.DeferredTask

class MorePromotionFragment : BaseFragment(), ItemsView, EndlessScrollListenerCallback {
    // MvpView
    lateinit var progress: MyProgress
    lateinit var morePromotionAdapter: PromotionAdapter
    lateinit var endlessScrollListener: EndlessScrollListener

    // Component
    var promotionLoader: PromotionLoader? = null
    var promotionLanguage: LanguageHolder? = null

    override fun getLayoutResId() = R.layout.activity_default_wrap

    override fun initViews() {
        arguments?.let { setupBackButton(it.getInt("extra_title_promotion")) }
        endlessScrollListener = EndlessScrollListener()
        progress = MyProgress(requireContext())
        val service = ApiServiceFactory().createService(requireContext())

        promotionLoader = PromotionLoader(requireContext(), service)
        promotionLanguage = LanguageHolder(requireActivity())

        // The listener must be attached before loadPromotions runs, because the loader
        // dereferences it with !! when the result arrives.
        promotionLoader!!.listener = PromotionListener().apply { fragment = this@MorePromotionFragment }

        endlessScrollListener.setCallback(this)
        morePromotionAdapter = PromotionAdapter()
        morePromotionAdapter.onItemClickListener = this

        rvView.layoutManager = GridLayoutManager(requireContext(), 2)
        rvView.adapter = morePromotionAdapter
        rvView.isNestedScrollingEnabled = false
        rvView.addOnScrollListener(endlessScrollListener)
        progress.show()

        // With INITIAL_PAGE at 0, the first request asks for page 1.
        promotionLoader!!.loadPromotions(INITIAL_PAGE + 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onLoadMore(next: Int) {
        morePromotionAdapter.showProgress()
        // Posts a DeferredTask carrying this fragment and the requested page, to run on this
        // thread's Looper after one second.
        Handler().postDelayed(DeferredTask(this, next, 1), 1000L)
    }

    override fun onItemClick(item: BaseItem) {
        val model = item as PromotionModel
        // The cast fails for any item that is not a PromotionModel. For example, language "th" and
        // promotionId 5 give promotionUrl followed by "th/5".
        val url = ApiUrls.promotionUrl + promotionLanguage!!.language + "/" + model.promotionId
        val title = model.promotion_Title
        val subject = model.promotion_Title
        val image = model.promotion_Cover
        navigation?.addFragment(WebPageFragment.newInstance(url, title, true, subject, image))
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
