/*
 * Shows places around the user in three lists: a horizontal row of recommended items passed in the
 * fragment arguments, a horizontal row of category types, and a vertical list of nearby results
 * that pages as it scrolls. It builds its own Retrofit service and gives it to an
 * AroundSearchLoader, whose presenter gets this fragment as its dataSource. Location fixes write
 * the coordinates into ApiUrls and reload page 1; if permission is refused, the list loads once
 * from the coordinates ApiUrls already holds. Category taps, search submissions and typing each
 * clear the list and ask the loader again. To page, the fragment shows a progress row, and one
 * second later a DelayedAction removes it and loads the next page.
 */
package app.around2

import app.base.BaseFragment
import app.base.MenuValueListener
import app.base.RxBus
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import scroll.EndlessScrollListener
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.ui.around.aroundMrt.AroundMrtPresenter
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.dordatro.mrt_app.ui.around.model.viewmodel.TypeAroundViewModel
import com.dordatro.mrt_app.ui.journey.JourneyPlannerActivity
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ui.around.AroundAdapter
import app.callback.AroundRecommendAdapter
import app.brabevel.BrabeVelAdapter
import util.ApiUrls
import app.support.ListConverter
import util.Permissions
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import listener.ItemsView

class AroundMrtFragment : BaseFragment(), ItemsView, AroundAdapter.AroundItemCallback,
    TextView.OnEditorActionListener, AroundRecommendAdapter.OnItemClickListener,
    EndlessScrollListener.EndlessScrollListenerCallback {

    /**
     * Attached only to the vertical list; this fragment is its callback, so its page requests
     * arrive in onLoadMore.
     */
    lateinit var endlessScrollListener: EndlessScrollListener
    var recommendedList: List<BrabeVelViewModel>? = null
    lateinit var mrtRecommendedAdapter: AroundRecommendAdapter
    lateinit var typeGoAroundAdapter: BrabeVelAdapter
    lateinit var listGoAroundAdapter: AroundAdapter
    var aroundList: List<BrabeVelViewModel>? = null
    /**
     * Category used by search and paging; DEFAULT_ID means plain nearby results. It is null until
     * a type item is tapped.
     */
    var selectedTypeId: Int? = null
    /**
     * The type item currently marked isSelect, kept so the next tap can unmark it.
     */
    var selectedType: TypeAroundViewModel? = null
    /**
     * Runs this screen's loads, searches and filtering with the Retrofit service built in
     * initViews.
     */
    lateinit var interactor: AroundSearchLoader
    lateinit var router: LocaleSession
    lateinit var progress: MyProgress
    /**
     * The client and callback are kept so onStop can unregister the same callback from the same
     * client.
     */
    var locationClient: FusedLocationProviderClient? = null
    var locationCallback: LocationCallback? = null
    var locationRequest: LocationRequest? = null

    override fun getLayoutResId(): Int = R.layout.activity_around_mrt

    override fun initViews() {
        setupBackButton(R.string.mrt_go_around)
        endlessScrollListener = EndlessScrollListener()

        arguments?.apply {
            recommendedList = getParcelableArrayList("key_recommended")
        }

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        // All three timeouts are one minute, and TypedRequestInterceptor.SECOND is the only
        // interceptor added to this client.
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(TypedRequestInterceptor.SECOND)
            .build()

        // Gson parses the response bodies, and the RxJava2 call adapter lets RetrofitService
        // methods return Rx types.
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val t = retrofit.create(RetrofitService::class.java)
        val local = AroundSearchLoader(requireContext(), t)
        interactor = local

        router = LocaleSession(requireActivity())
        // The presenter is attached to the loader and given this fragment as dataSource before any
        // load below starts.
        interactor.presenter = AroundMrtPresenter(requireContext())
        interactor.presenter!!.dataSource = this
        // The progress dialog goes up and the clAround layout is hidden while the first results
        // load.
        progress = MyProgress(requireContext())
        progress.show()
        requireView().findViewById<ConstraintLayout>(R.id.clAround).visibility = View.GONE

        // Asks only if any permission in Permissions.location is missing; request code 1 is the
        // one onRequestPermissionsResult matches. Updates are requested before the adapters below
        // exist, and their callback is delivered through the looper, so it runs after this method
        // returns.
        if (Permissions.location.any {
                ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
            }) {
            requestPermissions(Permissions.location, 1)
        } else {
            startLocationUpdates()
        }

        endlessScrollListener.setCallback(this)
        // Search has two paths: the IME search action runs a search through the loader in
        // onEditorAction, while each text change filters aroundList through searchWatcher.
        requireView().findViewById<EditText>(R.id.textSearch).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.textSearch).addTextChangedListener(searchWatcher)

        // This fragment is both onItemClickListener and listener of the recommended adapter, so
        // its taps arrive in one of the two onItemClick overloads.
        mrtRecommendedAdapter = AroundRecommendAdapter()
        mrtRecommendedAdapter.onItemClickListener = this
        mrtRecommendedAdapter.listener = this

        requireView().findViewById<RecyclerView>(R.id.rvRecommended).apply {
            adapter = mrtRecommendedAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(MenuValueListener(requireActivity()))
        }

        // Type taps go to onItemClick(BaseItem), which handles TypeAroundViewModel.
        typeGoAroundAdapter = BrabeVelAdapter()
        typeGoAroundAdapter.onItemClickListener = this
        requireView().findViewById<RecyclerView>(R.id.rvTypeAround).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = typeGoAroundAdapter
        }

        listGoAroundAdapter = AroundAdapter()
        listGoAroundAdapter.onItemClickListener = this
        listGoAroundAdapter.listener = this

        // Only this list gets the endless scroll listener, so only it pages.
        requireView().findViewById<RecyclerView>(R.id.rvListGoAround).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = listGoAroundAdapter
            addOnScrollListener(endlessScrollListener)
        }

        // Recommended items are converted to BaseItem rows and shown at once; loadTypedMrt then
        // fetches the category types.
        mrtRecommendedAdapter.addItems(ListConverter.convert(recommendedList!!))
        mrtRecommendedAdapter.notifyDataSetChanged()
        interactor.loadTypedMrt()
    }

    /**
     * Uses whatever coordinates ApiUrls holds: the last location fix, or the earlier values when
     * permission was refused. It always asks for page 1, so every caller except the
     * permission-refused path clears the list first.
     */
    fun loadAroundAtCurrentLocation() {
        Log.e("Location", "${ApiUrls.latitude} ,, ${ApiUrls.longitude}")
        interactor.loadNearby(ApiUrls.latitude, ApiUrls.longitude, 1)
    }


    /**
     * Interval values are in milliseconds, and fixes use balanced-power accuracy.
     */
    fun startLocationUpdates() {
        locationClient = FusedLocationProviderClient(requireContext())
        locationRequest = LocationRequest()
        locationRequest?.setInterval(10000)
        locationRequest?.setFastestInterval(1)
        locationRequest?.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)

        // Each fix overwrites the shared ApiUrls coordinates, then clears the list and reloads
        // page 1. A result with two locations therefore reloads twice, and the last location wins.
        // Because updates keep arriving until onStop, each new fix also resets a list that was
        // paged further down back to page 1.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult == null) {
                    return
                }

                for (location in locationResult.locations) {
                    ApiUrls.latitude = location.latitude
                    ApiUrls.longitude = location.longitude
                    listGoAroundAdapter.clearItems()
                    loadAroundAtCurrentLocation()
                }
            }
        }
        // Results are delivered on the calling thread's looper, which is the main thread for both
        // callers here.
        locationClient?.requestLocationUpdates(locationRequest!!, locationCallback!!, Looper.myLooper())
    }

    val searchWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        // Every keystroke clears the list and refilters; aroundList must already be loaded, or the
        // !! throws. The filtered list keeps its page and asks the next one only when scrolled.
        override fun afterTextChanged(p0: Editable?) {
            endlessScrollListener.narrowed = true
            listGoAroundAdapter.clearItems()
            interactor.filterList(requireView().findViewById<EditText>(R.id.textSearch).text.toString(), aroundList!!)
        }
    }

    /**
     * Opens the journey planner with this place as the destination extra and also posts a second
     * DestinationModel on RxBus. The two models differ only in the third argument: false for the
     * intent, true for the bus.
     */
    override fun onItemClick(itemList: BrabeVelViewModel) {
        router.destination = DestinationModel(
            itemList.stationName,
            itemList.stationCode,
            false,
            itemList.landmark_Name,
            itemList.land_id.toString(),
            true
        )
        router.activity.startActivity(Intent(router.activity, JourneyPlannerActivity::class.java).apply {
            putExtra(
                "destinationModel",
                router.destination
            )
        })
        RxBus.post(
            DestinationModel(
                itemList.stationName,
                itemList.stationCode,
                true,
                itemList.landmark_Name,
                itemList.land_id.toString(),
                true
            )
        )
    }

    /**
     * Unregisters the callback so fixes stop reloading the list while the fragment is stopped.
     * Updates start only from startLocationUpdates, which is reached from initViews and the
     * permission result.
     */
    override fun onStop() {
        super.onStop()
        locationCallback?.let { locationClient?.removeLocationUpdates(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * all() is true for an empty grantResults, so a request that returns no results also goes to
     * startLocationUpdates. Any refusal loads the list once, with no further updates.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            1 -> {
                if ((grantResults.all { it == PackageManager.PERMISSION_GRANTED })) {
                    startLocationUpdates()
                } else {
                    loadAroundAtCurrentLocation()
                }
            }
        }
    }

    /**
     * Handles type items and list rows. A type tap moves the isSelect mark from the previous
     * selectedType to the tapped item and redraws the row. DEFAULT_ID reloads nearby results; any
     * other category is searched from page 1 with an empty query. For example, category 3 sets
     * selectedTypeId to 3, so later pages come from searchAround(3, page, "").
     */
    override fun onItemClick(items: BaseItem) {
        if (items is TypeAroundViewModel) {
            selectedType!!.isSelect = false
            selectedType = items
            selectedType!!.isSelect = true
            typeGoAroundAdapter.notifyDataSetChanged()

            if (items.category == DEFAULT_ID) {
                selectedTypeId = DEFAULT_ID
                listGoAroundAdapter.clearItems()
                progress.show()
                loadAroundAtCurrentLocation()
            } else {
                selectedTypeId = items.category
                progress.show()
                listGoAroundAdapter.clearItems()
                interactor.searchAround(items.category!!, 1, "")
            }
        } else if (items is BrabeVelViewModel) {
            // List rows open the place through the router, which is passed this fragment's
            // navigation.
            router.openAppGoAround(items, navigation)
        }
    }


    /**
     * Adds a progress row now and defers the real load by 1000 ms. DelayedAction kind 0 removes
     * the last row before loading the page, so the progress row must still be last when it runs.
     */
    override fun onLoadMore(page: Int) {
        listGoAroundAdapter.showProgress()

        Handler().postDelayed(DelayedAction(this, page, 0), 1000)
    }

    /**
     * Only IME_ACTION_SEARCH is consumed. Non-blank text searches the selected category from page
     * 1; blank text falls back to nearby results. Both paths clear the list and close the keypad.
     */
    override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
        if (p1 == EditorInfo.IME_ACTION_SEARCH) {
            if (requireView().findViewById<EditText>(R.id.textSearch).text.isNotBlank()) {
                requireActivity().closeKeypad()
                progress.show()
                listGoAroundAdapter.clearItems()
                interactor.searchAround(
                    selectedTypeId!!,
                    1,
                    requireView().findViewById<EditText>(R.id.textSearch).text.toString()
                )
            } else {
                listGoAroundAdapter.clearItems()
                loadAroundAtCurrentLocation()
                requireActivity().closeKeypad()
            }

            return true
        }

        return false
    }

    companion object {
        /**
         * Category value meaning no filter. It chooses loadNearby over searchAround here and in
         * DelayedAction.
         */
        const val DEFAULT_ID = 0

    }
}
