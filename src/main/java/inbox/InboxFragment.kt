/*
 * Shows the inbox screen: it sets up the header icons, builds a Retrofit service, wires an
 * InboxLoader to an InboxCallback that points back at this fragment, and attaches an adapter and
 * an endless-scroll listener to the list. The first page is requested at the end of initViews.
 * Later pages come through onLoadMore, which shows a footer progress in the adapter and posts a
 * delayed action one second later. Results flow from the loader back into this fragment's adapter,
 * empty view, progress and scroll-listener fields, so those must be set before any load returns.
 * Tapping any item opens the Twitter profile, whatever the item is.
 */
package inbox

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.around2.DelayedAction
import app.base.ActionClickListener2
import app.base.BaseFragment
import app.base.ViewClickListener
import app.inbox2.InboxAdapter
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import app.retrofit.RetrofitFactory
import scroll.EndlessScrollListener
import util.ApiUrls
import utils.ImageUtils
import listener.ItemsView
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import holder.ActivityListener
import java.util.concurrent.TimeUnit

class InboxFragment : BaseFragment(), ItemsView, EndlessScrollListener.EndlessScrollListenerCallback {

    /**
     * Set only in onAttach, when the host context implements ActivityListener; otherwise it stays
     * null.
     */
    var listener: ActivityListener? = null
    /**
     * Assigned in initViews and read by InboxLoader on every successful load, so neither a load
     * nor onLoadMore may run before initViews.
     */
    lateinit var inboxAdapter: InboxAdapter
    var inboxLoader: InboxLoader? = null
    var twitterOpener: TwitterOpener? = null
    /**
     * InboxLoader clears this listener's loading flag after each successful load.
     */
    lateinit var endlessScrollListener: EndlessScrollListener

    override fun getLayoutResId(): Int =
        R.layout.activity_inbox

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityListener) {
            this.listener = context
        }
    }

    override fun initViews() {
        requireView().findViewById<ImageView>(R.id.imgLeftIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txtTitle).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txtTitle).text = getString(R.string.message)

        // The left header icon is sized with a factor of 6.2 in both dimensions, then given the
        // back image and its click listener.
        ImageUtils.setImageSize(
            context,
            6.2f,
            6.2f,
            requireView().findViewById<ImageView>(R.id.imgLeftIcon)
        )
        requireView().findViewById<ImageView>(R.id.imgLeftIcon)
            .setImageResource(R.mipmap.img_icon_back)
        requireView().findViewById<ImageView>(R.id.imgLeftIcon).setOnClickListener(ViewClickListener(this, 4))
        requireView().findViewById<ImageView>(R.id.imgRightIcon)
            .setImageResource(R.mipmap.img_icon_refresh)
        requireView().findViewById<ImageView>(R.id.imgRightIcon)
            .setOnClickListener(ActionClickListener2(this, 3))

        // HTTP client with one-minute timeouts and the request interceptor
        val unit = TimeUnit.MINUTES
        val clientBuilder = okhttp3.OkHttpClient.Builder()
        clientBuilder.connectTimeout(1L, unit)
        clientBuilder.writeTimeout(1L, unit)
        clientBuilder.readTimeout(1L, unit)
        clientBuilder.interceptors().add(TypedRequestInterceptor.SECOND)
        val client = clientBuilder.build()
        val retrofitBuilder = retrofit2.Retrofit.Builder()
        retrofitBuilder.baseUrl(ApiUrls.apiUrl)
        retrofitBuilder.client(client)
        // Gson converts response bodies, and the RxJava2 adapter passed to RetrofitFactory below
        // lets getInbox return a stream that InboxRepository subscribes to.
        retrofitBuilder.converterFactories().add(retrofit2.converter.gson.GsonConverterFactory.create())
        val retrofitService: RetrofitService = RetrofitFactory.createService(
            retrofitBuilder.callAdapterFactories(),
            retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create(),
            retrofitBuilder,
            RetrofitService::class.java,
            "retrofit.create(RetrofitService::class.java)"
        ) as RetrofitService

        endlessScrollListener = EndlessScrollListener()
        this.inboxLoader = InboxLoader(requireContext(), retrofitService)
        val inboxCallback: InboxCallback = InboxCallback()
        this.twitterOpener = TwitterOpener(requireActivity())
        // Order matters here: the loader reads target, and then the callback's fragment, with !!
        // when a response arrives, so both are set before the first loadInbox call below.
        this.inboxLoader?.target = inboxCallback
        inboxCallback.fragment = this
        endlessScrollListener.setCallback(this)
        this.inboxAdapter = InboxAdapter()
        inboxAdapter.onItemClickListener = this
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rvView)
        recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = inboxAdapter
            it.isNestedScrollingEnabled = false
            // The endless-scroll listener reports further pages to onLoadMore through
            // setCallback(this).
            it.addOnScrollListener(endlessScrollListener)
        }
        // This is the first page with loadMore false, so an empty result shows the empty view; the
        // loader dismisses this progress on both success and failure.
        showProgress()
        inboxLoader!!.loadInbox(1, loadMore = false, fromActivity = false)
    }

    /**
     * Each of these lifecycle callbacks dismisses the progress, so it does not stay on screen
     * across these transitions.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissProgress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissProgress()
    }

    override fun onResume() {
        super.onResume()
        dismissProgress()
    }

    override fun onStart() {
        super.onStart()
        dismissProgress()
    }

    override fun onStop() {
        super.onStop()
        dismissProgress()
    }

    /**
     * The clicked item is not used; progress is shown before the hand-off to TwitterOpener.
     */
    override fun onItemClick(items: BaseItem) {
        showProgress()
        this.twitterOpener!!.openTwitter()
    }

    override fun onLoadMore(currentPage: Int) {
        // The adapter shows its own progress first; after 1000 ms, DelayedAction runs with this
        // fragment, the page and 1.
        this.inboxAdapter.showProgress()
        Handler().postDelayed(
            DelayedAction(this, currentPage, 1),
            1000
        )
    }

    companion object {
        const val DEFAULT_PAGE = 1
    }
}
