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

    var listener: ActivityListener? = null
    lateinit var inboxAdapter: InboxAdapter
    var inboxLoader: InboxLoader? = null
    var twitterOpener: TwitterOpener? = null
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
        // Each of the three builder calls sets a one-minute timeout; the interceptor is added to
        // the builder before the client is built from it, so every request passes through it.
        val clientBuilder = so.d0_2.a_2()
        clientBuilder.c(1L, unit)
        clientBuilder.e(1L, unit)
        clientBuilder.b(1L, unit)
        clientBuilder.c.add(TypedRequestInterceptor.SECOND)
        val client = so.d0_2(clientBuilder)
        val retrofitBuilder = up.y_2.b_2()
        retrofitBuilder.a(ApiUrls.apiUrl)
        retrofitBuilder.b = client
        retrofitBuilder.d.add(wp.a_2.c())
        val retrofitService: RetrofitService = RetrofitFactory.createService(
            retrofitBuilder.e_3,
            vp.g_2.b(),
            retrofitBuilder,
            RetrofitService::class.java,
            "retrofit.create(RetrofitService::class.java)"
        ) as RetrofitService

        // The scroll listener, loader, callback and adapter must all exist before the RecyclerView
        // gets them and before the first load, since load results write back through the callback
        // into this fragment's adapter and scroll listener.
        endlessScrollListener = EndlessScrollListener()
        this.inboxLoader = InboxLoader(requireContext(), retrofitService)
        val inboxCallback: InboxCallback = InboxCallback()
        this.twitterOpener = TwitterOpener(requireActivity())
        // The loader and callback are wired both ways: results reach this fragment only through
        // the callback's fragment field, which must be set before any response arrives.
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
            // Registers the endless scroll listener on the list so reaching the end triggers
            // onLoadMore.
            it.h(endlessScrollListener)
        }
        showProgress()
        // The first load asks for page 1 without loadMore and with fromActivity false, so results
        // go to this fragment and an empty result shows the empty view.
        inboxLoader!!.loadInbox(1, loadMore = false, fromActivity = false)
    }

    /**
     * Each of these lifecycle overrides dismisses the progress dialog, so it is not left showing
     * when the fragment stops or its view goes away.
     */
    override fun c0() {
        super.c0()
        dismissProgress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissProgress()
    }

    override fun k0() {
        super.k0()
        dismissProgress()
    }

    override fun m0() {
        super.m0()
        dismissProgress()
    }

    override fun n0() {
        super.n0()
        dismissProgress()
    }

    override fun onItemClick(items: BaseItem) {
        // A loaded item opens Twitter rather than showing detail; progress is shown first.
        showProgress()
        this.twitterOpener!!.openTwitter()
    }

    override fun onLoadMore(currentPage: Int) {
        // Shows a progress row in the adapter, then requests the next page one second later
        // through a posted DelayedAction.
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
