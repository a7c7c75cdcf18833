/*
 * Shows the stations of one of two lines, chosen by a radio group, and lets the user filter them
 * by text. initViews builds a Retrofit service, creates StationLoader and StationPresenter, and
 * sets presenter.helper to this fragment so that loader results come back into progress,
 * stationList and stationAdapter. Every load or search first shows progress and clears the
 * adapter; the loader then hides progress and appends the results. A click opens a route dialog,
 * the around screen or the detail activity, depending on flags read from arguments.
 */
package app.station

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import address.RouteInfoDialog
import app.ui.around.AroundFragment
import app.base.BaseFragment
import util.ApiUrls
import logging.Logger
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import station.StationAdapter
import listener.ItemsView
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.customs.widget.MultipleRadioGroup
import com.dordatro.mrt_app.ui.journey.model.viewmodel.StationViewModel
import com.dordatro.mrt_app.ui.stationinfo.detail.StationDetailActivity
import com.dordatro.mrt_app.ui.stationinfo.list.StationPresenter
import kotlinx.android.synthetic.main.fragment_station.*
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class StationFragment : BaseFragment(), ItemsView, MultipleRadioGroup.OnCheckChangeListener,
    TextView.OnEditorActionListener {

    /**
     * Both flags are read from arguments by extractArguments, and when both are true route mode
     * wins in onItemClick. routeMode is also passed to every station request.
     */
    private var routeMode: Boolean = false
    private var aroundMode: Boolean = false

    private lateinit var loader: StationLoader
    private lateinit var navigator: StationNavigator
    /**
     * These are public because StationLoader reaches progress, stationList and stationAdapter
     * through presenter.helper.
     */
    lateinit var progress: MyProgress
    /**
     * Set only when a line finishes loading, so it holds the full line and each search filters
     * from that rather than from the shown results.
     */
    lateinit var stationList: List<StationViewModel>

    lateinit var stationAdapter: StationAdapter

    private val searchWatcher = SearchWatcher()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_station
    }

    override fun initViews() {
        // Must run before loadStations, whose request passes routeMode.
        extractArguments()
        progress = MyProgress(requireContext())

        val origin = arguments?.getBoolean("origin") ?: false
        val destination = arguments?.getBoolean("destination") ?: false

        setupBackButton(R.string.station_station)
        toolBar.visibility = View.VISIBLE

        // Each call of initViews builds a fresh client and Retrofit service, with all three
        // timeouts set to one minute.
        val client = OkHttpClient.Builder()
            .connectTimeout(1L, TimeUnit.MINUTES)
            .readTimeout(1L, TimeUnit.MINUTES)
            .writeTimeout(1L, TimeUnit.MINUTES)
            .addInterceptor(TypedRequestInterceptor.SECOND)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        val retrofitService = retrofit.create(RetrofitService::class.java)

        loader = StationLoader(requireContext(), retrofitService)
        navigator = StationNavigator(requireActivity())

        val presenter = StationPresenter(requireContext())

        loader.presenter = presenter
        // helper must be set before loadStations, since the loader's callbacks dereference it with
        // !!.
        presenter.helper = this

        radioGroup.setOnCheckChangeListener(this)
        textSearch.setOnEditorActionListener(this)
        textSearch.addTextChangedListener(searchWatcher)

        stationAdapter = StationAdapter()
        stationAdapter.onItemClickListener = this

        rvStation.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = stationAdapter
        }

        // Needs the adapter created above and the checked radio value.
        loadStations()
    }

    /**
     * Search action with text filters the loaded list; with blank text it reloads the checked line
     * instead. The event is consumed only for the search action.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val string = textSearch.text

            if (!string.isBlank()) {
                hideKeyboard(requireActivity())
                progress.show()
                stationAdapter.clearItems()

                // Filters the last loaded stationList; matches are appended to the just-cleared
                // adapter and the loader hides progress.
                loader.searchStations(textSearch.text.toString(), stationList)
            } else {
                loadStations()
                hideKeyboard(requireActivity())
            }

            return true
        }

        return false
    }

    override fun onCheckedChanged(group: MultipleRadioGroup, id: Int, value: String) {
        // value must parse as an integer or toInt throws; 0 requests the first line and any other
        // number the last, so "2" gives type 1.
        val index = value.toInt()
        when (index) {
            0 -> {
                progress.show()
                stationAdapter.clearItems()
                loader.requestStations(type = 0, routeOnly = routeMode)
            }
            else -> {
                progress.show()
                stationAdapter.clearItems()
                loader.requestStations(type = 1, routeOnly = routeMode)
            }
        }
    }

    override fun onItemClick(item: BaseItem) {
        if (item is StationViewModel) {

            if (routeMode) {
                // route mode
                val manager = fragmentManager!!

                // Code, name, latitude and longitude must be non-null or the !! throws; the dialog
                // is kept on navigator and shown with its own dialogTag.
                navigator.dialogFragment = RouteInfoDialog().apply {
                    setStationInfo(
                        item.stationCode!!,
                        item.stationName!!,
                        false,
                        "",
                        "",
                        "",
                        false,
                        item.latitude!!,
                        item.longitude!!
                    )
                }

                val fragment = navigator.dialogFragment
                fragment!!.show(manager, navigator.dialogFragment?.dialogTag)
                return
            }

            if (aroundMode) {
                // Pushes AroundFragment through the base fragment's navigation, passing only the
                // station code.
                val fragmentNavigation = navigation!!
                val stationCode = item.stationCode!!
                val fragment = AroundFragment()
                val bundle = Bundle()
                bundle.putString("extra_station_code_around", stationCode)
                fragment.arguments = bundle
                fragmentNavigation.addFragment(fragment)
                return
            }

            // When neither mode is set, StationDetailActivity opens with the station's code and
            // name, either of which may be null.
            val intent = Intent(navigator.activity, StationDetailActivity::class.java)
            intent.putExtra("station_code", item.stationCode)
            intent.putExtra("station_name", item.stationName)
            navigator.activity.startActivity(intent)
        }
    }

    private fun extractArguments() {
        routeMode = arguments?.getBoolean("key_type_station_route", false) ?: false
        aroundMode = arguments?.getBoolean("key_type_station_around", false) ?: false
    }

    /**
     * Loads the line whose radio is checked, in place of what the list shows.
     */
    fun loadStations() {
        progress.show()
        stationAdapter.clearItems()
        loader.requestStations(type = radioGroup.checkedValue.toInt(), routeOnly = routeMode)
    }

    private fun hideKeyboard(activity: Activity) {
        // The keyboard is closed using the window token of the activity's content view, and
        // nothing happens if that view is missing.
        val view = activity.findViewById<View>(android.R.id.content)
        if (view != null) {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Filters on every text change, so clearing the field shows the whole loaded line again,
     * because every string contains the empty string. Before the first load completes stationList
     * is uninitialized, so the access throws and the catch only logs it.
     */
    private inner class SearchWatcher : TextWatcher {
        override fun afterTextChanged(editText: Editable) {
            try {
                stationAdapter.clearItems()
                loader.searchStations(textSearch.text.toString(), stationList)
            } catch (e: Exception) {
                Logger.log(e.message.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
