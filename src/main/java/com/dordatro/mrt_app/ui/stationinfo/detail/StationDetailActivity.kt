/*
 * Station detail screen that reads the station code and name from the launching intent and builds
 * a Retrofit client. It wires a StationInfoPresenter to its handler and view model, then asks it
 * to load that station's info. Four RecyclerViews show exits, facilities with a line divider,
 * feeders in a horizontal row, and BradaTix items. When a FeederListModel click arrives, the
 * screen shows that feeder's title and refills the BradaTix list with its items. Tapping imgAlpha
 * opens imageUrl full screen through ActivityHolder.
 */
package com.dordatro.mrt_app.ui.stationinfo.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.stationinfo.model.FeederListModel
import util.ApiUrls
import app.support.ListConverter
import app.ui.decor.DividerItemDecoration as LineDividerDecoration
import app.exitlist.ExitListAdapter
import facilities.FacilitiesAdapter
import feeder.FeederAdapter
import bradatix.BradaTixAdapter
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import listener.ItemsView
import app.stationinfo.detail.ActivityHolder
import app.stationinfo.detail.StationInfoHandler
import app.stationinfo.detail.StationInfoPresenter
import app.stationinfo.detail.StationViewModel
import androidx.core.content.ContextCompat
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class StationDetailActivity : BaseActivity(), ItemsView, View.OnClickListener {

    var presenter: StationInfoPresenter? = null
    var navigator: ActivityHolder? = null

    lateinit var exitAdapter: ExitListAdapter
    lateinit var facilitiesAdapter: FacilitiesAdapter
    lateinit var feederAdapter: FeederAdapter
    lateinit var bradaTixAdapter: BradaTixAdapter

    /**
     * Empty until setupViews copies the intent extras, and left empty when there is no intent.
     */
    var stationCode = ""
    var stationName = ""
    /**
     * Starts empty; its value at click time is what the full-screen view receives.
     */
    var imageUrl = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_station_detail
    }

    /**
     * Other item types are ignored. For a feeder, the BradaTix list is cleared, refilled with the
     * feeder's feederModel converted by ListConverter, and redrawn through notifyDataSetChanged.
     */
    override fun onItemClick(items: BaseItem) {
        if (items is FeederListModel) {
            findViewById<TextView>(R.id.txtNameFeeder).text = items.feeder_Title
            bradaTixAdapter.clearItems()
            bradaTixAdapter.addItems(ListConverter.convert(items.feederModel))
            bradaTixAdapter.notifyDataSetChanged()
        }
    }

    override fun setupViews() {

        val intent = intent
        if (intent != null) {
            // The !! operators throw if either extra is missing, so callers must supply both the
            // station_code and station_name strings.
            stationCode = intent.getStringExtra("station_code")!!
            stationName = intent.getStringExtra("station_name")!!
        }

        // One-minute read, write and connect timeouts, with the same interceptor and the Gson and
        // RxJava2 adapters used for API calls.
        val unit = TimeUnit.MINUTES
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.readTimeout(1L, unit)
        clientBuilder.writeTimeout(1L, unit)
        clientBuilder.connectTimeout(1L, unit)
        clientBuilder.interceptors().add(TypedRequestInterceptor.SECOND)
        val client = clientBuilder.build()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(ApiUrls.apiUrl).client(client).addConverterFactory(GsonConverterFactory.create())
        val newsService = retrofitBuilder.addCallAdapterFactory(
            RxJava2CallAdapterFactory.create()
        ).build().create(RetrofitService::class.java)

        // The handler wraps the same presenter, so the presenter has its handler as viewStates and
        // a view model before loadStationInfo runs below.
        val infoPresenter = StationInfoPresenter(this, newsService)
        val handler = StationInfoHandler(infoPresenter)
        presenter = infoPresenter
        navigator = ActivityHolder(this)
        infoPresenter.viewStates = handler
        infoPresenter.viewModel = StationViewModel(this)

        // The toolbar title joins name and code with a space, for example "Siam CEN".
        setToolbarTitle(stationName + " " + stationCode)
        findViewById<TextView>(R.id.txtNameStation).text = stationName
        // Runs before any adapter below is assigned.
        presenter!!.loadStationInfo(stationCode)

        findViewById<ImageView>(R.id.imgAlpha).setOnClickListener(this)

        /* RecyclerView */
        exitAdapter = ExitListAdapter()
        findViewById<RecyclerView>(R.id.rvExit).apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = exitAdapter
        }

        facilitiesAdapter = FacilitiesAdapter()
        findViewById<RecyclerView>(R.id.rvFacilities).apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = facilitiesAdapter
        }
        // getDrawable returns null when the drawable cannot be found, and !! turns that into an
        // exception.
        val itemDecoration = LineDividerDecoration().apply {
            divider = ContextCompat.getDrawable(
                this@StationDetailActivity,
                R.drawable.shape_rect_line_divider
            )!!
        }
        findViewById<RecyclerView>(R.id.rvFacilities).addItemDecoration(itemDecoration)

        // Registers this activity, an ItemsView, as the feeder adapter's listener.
        feederAdapter = FeederAdapter().apply {
            setRecyclerViewListener(this@StationDetailActivity)
        }
        // Feeders scroll horizontally, unlike the three vertical lists.
        findViewById<RecyclerView>(R.id.rvFeeder).apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = feederAdapter
        }

        bradaTixAdapter = BradaTixAdapter()
        findViewById<RecyclerView>(R.id.rvBradaTix).apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = bradaTixAdapter
        }
    }

    override fun onClick(view: View?) {
        // view!! throws on a null view; ids other than imgAlpha do nothing.
        when (view!!.id) {
            R.id.imgAlpha -> {
                // navigator!! requires setupViews to have run first, which assigns the navigator
                // and registers this click listener.
                navigator!!.navigateToFullScreenActivity(imageUrl)
            }
        }
    }
}
