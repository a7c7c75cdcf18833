/*
 * Shows promotions in a two-column grid that fetches further pages while scrolling, and opens a
 * tapped promotion in a web page fragment. initViews wires the presenter, a listener pointing back
 * at this fragment, the adapter and the scroll listener, then requests page 1. Results return
 * through PromotionPresenter, which hides progress, fills the adapter and resets the scroll
 * listener's loading flag. onLoadMore delays each further page by one second through DeferredTask
 * kind 0.
 */
package promotion2

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import java.util.concurrent.TimeUnit
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import okhttp3.OkHttpClient
import app.ixdadex.promotion.PromotionAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import scroll.EndlessScrollListener
import util.ApiUrls
import listener.ItemsView
import app.webview.WebPageFragment

class PromotionFragment : BaseFragment(), ItemsView,
  EndlessScrollListener.EndlessScrollListenerCallback {
  override fun getLayoutResId(): Int
    = R.layout.activity_default_wrap

  /**
   * These are set in initViews and read by PromotionPresenter and DeferredTask, so nothing may
   * reach them before initViews has run.
   */
  lateinit var morePromotionAdapter: PromotionAdapter
  lateinit var progress: MyProgress
  lateinit var endlessScrollListener: EndlessScrollListener
  var presenter: PromotionPresenter? = null
  var languagePrefs: LanguagePrefs? = null

  override fun initViews() {
    // The back button is set only when arguments exist. If the bundle lacks the key, getInt
    // returns 0 and that value is passed on.
    arguments?.getInt("extra_title_promotion")?.let {
      setupBackButton(it)
    }
    endlessScrollListener = EndlessScrollListener()
    // Read, write and connect timeouts are each one minute.
    val unit = TimeUnit.MINUTES
    val clientBuilder = OkHttpClient.Builder()
    clientBuilder.readTimeout(1L, unit)
    clientBuilder.writeTimeout(1L, unit)
    clientBuilder.connectTimeout(1L, unit)
    clientBuilder.interceptors().add(TypedRequestInterceptor.SECOND)
    // Each fragment builds its own client and Retrofit service against ApiUrls.apiUrl.
    val apiService = Retrofit.Builder()
      .baseUrl(ApiUrls.apiUrl)
      .client(clientBuilder.build())
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .build()
      .create(RetrofitService::class.java)
    presenter = PromotionPresenter(requireContext(), apiService)
    val listener = PromotionListener()
    languagePrefs = LanguagePrefs(requireActivity())
    presenter?.listener = listener
    // The fragment must be on the listener before any result arrives, because the presenter's
    // callback dereferences it with !!.
    listener.fragment = this
    progress = MyProgress(requireContext())
    endlessScrollListener.setCallback(this)
    morePromotionAdapter = PromotionAdapter()
    morePromotionAdapter.onItemClickListener = this
    // initViews needs the fragment's view to exist already, or this throws.
    val recyclerView = view!!.findViewById<RecyclerView>(R.id.rvView)
    val gridLayoutManager = GridLayoutManager(recyclerView.context, 2)
    recyclerView.layoutManager = gridLayoutManager
    recyclerView.adapter = morePromotionAdapter
    recyclerView.isNestedScrollingEnabled = false
    recyclerView.addOnScrollListener(endlessScrollListener)
    // The spinner stays up until the presenter hides it on success or on failure.
    progress.show()
    presenter!!.loadPromotions(1)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pages still on their way would reach a fragment without its view; initViews loads again.
    presenter?.service?.disposables?.value?.clear()
  }

  /**
   * languagePrefs is set in initViews, and items must be a PromotionModel or the cast throws. The
   * URL is promotionUrl, then the language code, a slash and the id; code "th" with id 12 ends in
   * "th/12". If navigation is null, nothing opens.
   */
  override fun onItemClick(items: BaseItem) {

    val languagePrefs = languagePrefs!!
    val promotionModel = items as PromotionModel

    val fragment = navigation
    val url = ApiUrls.promotionUrl + languagePrefs.languageCode + "/" + promotionModel.promotionId

    fragment?.let {wrap ->
      val title = promotionModel.promotion_Title
      val shortDescription = promotionModel.promotion_Title
      val image = promotionModel.promotion_Cover
      val webFragment = WebPageFragment().apply {
          arguments = Bundle().apply {
            putString("key_url", url)
            putString("key_title", title)
            putBoolean("key_share", true)
            putString("key_subject_share", shortDescription)
            putString("key_image", image)
          }
      }
      wrap.addFragment(webFragment)
    }
  }

  /**
   * A progress row is shown first. The actual request runs 1000 ms later, on the looper of the
   * thread that created the Handler.
   */
  override fun onLoadMore(page: Int) {
    morePromotionAdapter.showProgress()
    Handler().postDelayed(DeferredTask(this, page, 0), 1000L)
  }
  companion object {
    val firstPage: Int = 0
  }
}
