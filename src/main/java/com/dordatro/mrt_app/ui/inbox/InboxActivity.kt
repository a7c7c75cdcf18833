/*
 * Shows the inbox message list. setupViews fills the toolbar and builds a Retrofit service over
 * OkHttp. It then links an InboxLoader to an InboxCallback that points back at this activity,
 * prepares the RecyclerView and requests page 1 behind a progress dialog. The
 * EndlessScrollListener calls onLoadMore, which shows the adapter's progress row and posts a
 * PageLoadRunnable one second later. Item clicks show the dialog and call openTwitter, and
 * onStart, onResume, onStop and onDestroy each dismiss the dialog.
 */
package com.dordatro.mrt_app.ui.inbox

import app.inbox2.InboxAdapter
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ActionClickListener
import app.base.BaseActivity
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import inbox.InboxCallback
import inbox.InboxLoader
import inbox.PageLoadRunnable
import inbox.TwitterOpener
import kotlinx.android.synthetic.main.activity_inbox.*
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import scroll.EndlessScrollListener
import java.util.concurrent.TimeUnit
import util.ApiUrls
import utils.ImageUtils
import listener.ItemsView
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class InboxActivity : BaseActivity(), ItemsView, EndlessScrollListener.EndlessScrollListenerCallback {

    /**
     * Both stay null until setupViews runs, so onItemClick and the loading calls depend on
     * setupViews having run first.
     */
    var presenter: InboxLoader? = null
    var progressHelper: TwitterOpener? = null

    lateinit var endlessScrollListener: EndlessScrollListener
    lateinit var inboxAdapter: InboxAdapter

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inbox
    }

    override fun setupViews() {
        imgLeftIcon.visibility = View.VISIBLE
        txtTitle.visibility = View.VISIBLE
        txtTitle.text = getString(R.string.message)

        ImageUtils.setImageSize(this,6.2f,6.2f,imgLeftIcon)
        imgLeftIcon.setImageResource(R.mipmap.img_icon_back)
        imgLeftIcon.setOnClickListener {
            finish()
        }

        imgRightIcon.setImageResource(R.mipmap.img_icon_refresh)
        imgRightIcon.setOnClickListener(ActionClickListener(this, 5))

        /* Build the API service: one-minute timeouts and the request interceptor */
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Every request made through this client passes through TypedRequestInterceptor.SECOND and
        // may wait up to one minute to connect, write or read.
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(TypedRequestInterceptor.SECOND)
            .build()
        // The Gson converter turns response bodies into model objects, and the RxJava2 adapter
        // lets RetrofitService methods return Rx types.
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val service = retrofit.create(RetrofitService::class.java)

        /* Create an instance of the presenter and the user interface indicator */
        val callback = InboxCallback()
        presenter = InboxLoader(this, service)
        progressHelper = TwitterOpener(this)

        // The loader sends results to the callback, and the callback reaches the activity. Both
        // links are set before loadInbox runs, so the first response has somewhere to go.
        presenter!!.target = callback
        callback.activity = this

        // The adapter and scroll listener are created here, before the first request, so results
        // never arrive at a missing adapter.
        initialize()

        /* Load the first page */
        showProgressDialog()
        // The first request asks for page 1 with loadMore false, while later pages come through
        // onLoadMore.
        presenter!!.loadInbox(page = 1, loadMore = false, fromActivity = true)
    }

    private fun initialize() {
        endlessScrollListener = EndlessScrollListener()
        endlessScrollListener.setCallback(this)

        inboxAdapter = InboxAdapter()
        // Item clicks come back to this activity's onItemClick.
        inboxAdapter.onItemClickListener = this

        rvView.layoutManager = LinearLayoutManager(rvView.context)
        rvView.adapter = inboxAdapter
        rvView.isNestedScrollingEnabled = false
        // The listener reports through onLoadMore because setCallback(this) was called above.
        rvView.addOnScrollListener(endlessScrollListener)
    }

    override fun onItemClick(items: BaseItem) {
        showProgressDialog()
        // The dialog shown here is dismissed again in onStop or onResume when the user leaves this
        // screen or comes back to it.
        progressHelper!!.openTwitter()
    }

    override fun onLoadMore(page: Int) {
        inboxAdapter.showProgress()
        // The no-argument Handler posts to the current thread's looper. After a one-second delay,
        // PageLoadRunnable gets this activity and the page number from the listener, for example
        // page 2.
        android.os.Handler().postDelayed(PageLoadRunnable(this, page), TimeUnit.SECONDS.toMillis(1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here and in the other lifecycle callbacks keeps a dialog from being left
        // showing when the screen is hidden or destroyed.
        dismissProgressDialog()
    }

    override fun onResume() {
        super.onResume()
        dismissProgressDialog()
    }

    override fun onStart() {
        super.onStart()
        dismissProgressDialog()
    }

    override fun onStop() {
        super.onStop()
        dismissProgressDialog()
    }
}
