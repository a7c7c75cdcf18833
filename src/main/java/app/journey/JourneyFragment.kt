/*
 * Runs the journey search screen, where the user picks an origin and a destination station, asks
 * the API for a route between them and shows the result in one of two child map fragments. Picks
 * arrive as RxBus events, subscribed when the fragment is built, and their consumers fill the
 * fields and labels. initViews then builds the API client, component and presenter, wires the
 * clicks, may show a tutorial, starts location tracking or asks for permission, and loads all
 * stations. Selection state is also mirrored in the shared ApiUrls object, so initViews must run
 * before any method here that uses the progress dialog or the component.
 */
package app.journey

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.base.RxBus
import app.home.ErrorHandlers
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import com.dordatro.mrt_app.ui.journey.model.OriginModel
import com.dordatro.mrt_app.ui.journey.route.JourneyPresenter
import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel
import com.dordatro.mrt_app.utils.SharedPrefUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import address.TutorialDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import inbox.ResultConsumer
import logging.Logger
import app.map.JourneyMapFragment
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.routemap2.RouteMapFragment
import app.tabs.TabCallbacks as TabNavigationListener
import util.ApiUrls
import util.Permissions
import app.support.resetRotation
import app.support.rotateHalfTurn

/**
 * One onClick handles five view ids; the clear button gets its own listener instead.
 */
class JourneyFragment : BaseFragment(), View.OnClickListener {

    lateinit var progress: MyProgress
    lateinit var journeyService: TutorialDialog
    /**
     * Stays null until initViews builds it, and later methods reach it with !!, so they need
     * initViews to have run first.
     */
    private var journeyJourneyComponent: JourneyComponent? = null
    /**
     * Set only in onAttach, and only when the host is a TabNavigationListener; tapping a station
     * selector reads it, so any other host would fail there.
     */
    private lateinit var journeyNavigationListener: TabNavigationListener
    /**
     * Created in initViews; it swaps the child map fragment inside this screen.
     */
    var fragmentSwitcher: MapFragmentHost? = null
    /**
     * The client and callback are kept so the same callback can be unregistered before a new one
     * is added, and again in onDestroy.
     */
    private var locationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_journey
    }

    /**
     * The route data the map fragments display; nothing is shown while it is null.
     */
    var routesModel: RoutesModel? = null
    var origin: OriginModel? = null
    var destination: DestinationModel? = null
    /**
     * 1 means the route map tab and 2 the journey map tab; the start value 1 matches initViews
     * hiding imgMap and showing imgRoute.
     */
    private var selectedTab = 1

    /**
     * Kotlin runs initializers in declaration order, so this reset of the shared picks happens
     * before the subscriptions below exist, and a new fragment starts with no origin, destination
     * or loading flag.
     */
    init {
        ApiUrls.isLoading = false
        ApiUrls.tempOrigin = null
        ApiUrls.tempDestination = null
    }

    /**
     * Made when the fragment is constructed. Each pick is stored in the fragment and ApiUrls, shows
     * on its label and asks for the route (OriginResultConsumer and DestinationResultConsumer).
     */
    private val originSubscription = RxBus.eventsOf(OriginModel::class)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            OriginResultConsumer(this, 0),
            { it.printStackTrace() }
        )

    /**
     * Mirrors the origin subscription. Both observe on the main thread because their consumers
     * touch views, and both live until onDestroy rather than until the view is destroyed.
     */
    private val destinationSubscription = RxBus.eventsOf(DestinationModel::class)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            DestinationResultConsumer(this, 0),
            { it.printStackTrace() }
        )

    /**
     * The listener is kept only when the context implements TabNavigationListener; otherwise the
     * lateinit field stays unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TabNavigationListener) {
            journeyNavigationListener = context
        }
    }

    /**
     * Order matters here: progress is created first, and the component and presenter exist before
     * the tutorial check and the station load, because both read the component's dataSource.
     */
    override fun initViews() {
        progress = MyProgress(requireContext())

        setTitle(R.string.journey_search_directions)
        view?.findViewById<ImageView>(R.id.imgLeftIcon)?.setImageResource(R.mipmap.img_icon_back)
        view?.findViewById<ImageView>(R.id.imgLeftIcon)?.setOnClickListener {
            activity?.onBackPressed()
        }

        view?.findViewById<TextView>(R.id.txtRightIcon)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.txtRightIcon)?.setText(R.string.journey_clear_data)
        view?.findViewById<TextView>(R.id.txtRightIcon)?.setOnClickListener(clearClickListener)

        // One-minute timeouts for the journey API client
        val client = OkHttpClient.Builder()
            .connectTimeout(1L, TimeUnit.MINUTES)
            .readTimeout(1L, TimeUnit.MINUTES)
            .writeTimeout(1L, TimeUnit.MINUTES)
            .addInterceptor(TypedRequestInterceptor.FIRST)
            .build()
        // The base URL is read from ApiUrls.apiUrl at this moment, so a later change to it does
        // not reach this client.
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiUrls.apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val api = retrofit.create(RetrofitService::class.java)

        journeyJourneyComponent = JourneyComponent(requireContext(), api)
        val presenter = JourneyPresenter(requireContext())
        fragmentSwitcher = MapFragmentHost(requireActivity())
        // Links the component to the presenter and the presenter back to this fragment, so
        // presenter calls reach this screen.
        journeyJourneyComponent!!.presenter = presenter
        presenter.view = this

        view?.findViewById<ImageView>(R.id.imgMap)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.imgRoute)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.txtSelectOrigin)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.txtSelectDestination)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.imgSwitch)?.setOnClickListener(this)

        val prefsContext = requireContext()
        // The lazy value is read on the next line, so the prefs object is built right here. A
        // missing "tutorialRemind" key counts as true, so the tutorial shows until that key is
        // stored as false.
        val sharedPrefs = lazy { SharedPrefUtils(prefsContext) }
        if (sharedPrefs.value.getBoolean("tutorialRemind", true)) {
            TutorialRemindHandler(journeyJourneyComponent!!).invoke(
                if (journeyJourneyComponent!!.dataSource.cacheSize == 1) {
                    R.mipmap.img_tutorial_route_th
                } else {
                    R.mipmap.img_tutorial_route_en
                }
            )
        }

        // True only when every entry in Permissions.location checks as 0, the value of
        // PERMISSION_GRANTED. One denied entry makes it false, and an empty list makes it true.
        val hasPermission = !Permissions.location.any {
            ContextCompat.checkSelfPermission(requireContext(), it) != 0
        }

        if (hasPermission) {
            startLocationUpdates()
        } else {
            // The answer comes back in onRequestPermissionsResult under this request code.
            requestPermissions(Permissions.location, PERMISSIONS_REQUEST_FINE_LOCATION_JOURNEY)
        }

        // Load all stations; the subscription is kept with the component's other jobs
        val component = journeyJourneyComponent!!
        val interactor = component.dataSource
        val stationsDisposable = interactor.apiService.getStationAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { ResultConsumer(RoutesResultHandler(component) as (Any?, String, Boolean) -> Unit, 2).accept(it) },
                { ErrorHandlers.handle(it) }
            )
        interactor.disposables.add(stationsDisposable)

        // The starting tab state: the route map is assumed, so only the button that switches to
        // the journey map is visible.
        view?.findViewById<ImageView>(R.id.imgMap)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.imgRoute)?.visibility = View.VISIBLE
    }

    /**
     * A route request goes out only when both station labels show text. The map fragment is shown
     * either way for the routesModel held at that moment, if there is one.
     */
    fun updateRouteSelection() {
        if (view?.findViewById<TextView>(R.id.txtJourneyOrigin)?.text?.isNotEmpty() == true &&
            view?.findViewById<TextView>(R.id.txtJourneyDestination)?.text?.isNotEmpty() == true
        ) {
            // Hidden again by showError and onStop.
            progress.show()
            val component = journeyJourneyComponent!!
            val origin = this.origin
            val destination = this.destination
            val interactor = component.dataSource
            // Non-empty labels are taken to mean that both picks are set. A null origin,
            // destination, station code or isAroundTo throws here before any request is sent.
            val routeDisposable = interactor.apiService.getJourney(
                origin!!.stationCode!!,
                destination!!.stationCode!!,
                interactor.cacheSize,
                origin.fromLandmarkId,
                destination.toLandmarkId,
                destination.isAroundTo!!
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { ResultConsumer(JourneyPlanHandler(component) as (Any?, String, Boolean) -> Unit, 1).accept(it) },
                    { ErrorHandlers.handle(it) }
                )
            interactor.disposables.add(routeDisposable)
        }
        // This runs at once, before the new response arrives, so it redraws with the routesModel
        // already held. With no model yet, nothing is shown.
        showRouteFragment()
    }

    fun showRouteFragment() {
        // Tab 1 is the route map and gets the origin and destination too; tab 2 is the journey map
        // and gets only the routes model. Without a routes model nothing is shown.
        if (routesModel == null) return
        if (selectedTab == 1) {
            // The origin and destination may be null in the bundle; only routesModel is forced
            // non-null.
            fragmentSwitcher!!.showFragment(childFragmentManager, RouteMapFragment().also { routeMap ->
                routeMap.arguments = Bundle().apply {
                    putParcelable("routesModel", routesModel!!)
                    putParcelable("key_origin", origin)
                    putParcelable("key_destination", destination)
                }
            })
        } else {
            fragmentSwitcher!!.showFragment(childFragmentManager, JourneyMapFragment().also { journeyMap ->
                Log.e("newInstance", "$origin $destination")
                journeyMap.arguments = Bundle().apply {
                    putParcelable("routesModel", routesModel!!)
                }
            })
        }
    }

    /**
     * The progress dialog is hidden first so the alert is not left behind a spinner. OK only
     * dismisses the alert.
     */
    fun showError(errorMessage: String) {
        progress.hide()
        AlertDialog.Builder(requireContext())
            .setMessage(errorMessage)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Called from initViews and again after the permission is granted. Removing the earlier
     * callback first keeps a second call from registering two callbacks.
     */
    fun startLocationUpdates() {
        this.locationCallback?.let { locationClient?.removeLocationUpdates(it) }
        locationClient = FusedLocationProviderClient(activity!!)
        locationRequest = LocationRequest()
        // Requests a 10000 ms (10 s) interval with balanced power accuracy.
        locationRequest!!.interval = 10000
        locationRequest?.fastestInterval = 1L
        locationRequest?.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        // Keeps the last known position in the shared state
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult == null) return

                // Each location in the batch overwrites the shared coordinates, so with a batch of
                // three the third one is kept.
                for (location in locationResult.locations) {
                    ApiUrls.latitude = location.latitude
                    ApiUrls.longitude = location.longitude
                }
            }
        }
        this.locationCallback = locationCallback
        // Looper.myLooper() delivers the results on the calling thread's looper, which is the main
        // thread on both shown call paths.
        locationClient?.requestLocationUpdates(locationRequest!!, locationCallback, Looper.myLooper())
    }

    /**
     * Hides the spinner so it does not stay up over a stopped screen.
     */
    override fun onStop() {
        super.onStop()
        progress.hide()
    }

    /**
     * The RxBus subscriptions were made at construction, so they are disposed here at the end of
     * the fragment's life, along with the location updates.
     */
    override fun onDestroy() {
        originSubscription.dispose()
        destinationSubscription.dispose()
        locationCallback?.let { locationClient?.removeLocationUpdates(it) }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSIONS_REQUEST_FINE_LOCATION_JOURNEY -> {
                // An empty result array, as when the request is cancelled, counts as denied, and
                // so does any single denied permission.
                val isGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (isGranted) {
                    startLocationUpdates()
                }
            }
        }
    }

    /**
     * Logs both the fragment's picks and the shared temp picks, so the two copies can be compared
     * on return to this screen.
     */
    override fun onResume() {
        super.onResume()
        Logger.log(origin.toString() + " // " + destination)
        Logger.log("${ApiUrls.tempOrigin} // ${ApiUrls.tempDestination}")
    }

    /**
     * Acts only if at least one label has text. It clears both labels and both copies of the
     * picks, and resets the switch flag; routesModel and the shown map are left as they are.
     */
    private val clearClickListener = View.OnClickListener {
        if (view?.findViewById<TextView>(R.id.txtJourneyOrigin)?.text?.isNotEmpty() == true ||
            view?.findViewById<TextView>(R.id.txtJourneyDestination)?.text?.isNotEmpty() == true
        ) {
            view?.findViewById<TextView>(R.id.txtJourneyOrigin)?.text = ""
            view?.findViewById<TextView>(R.id.txtJourneyDestination)?.text = ""
            origin = null
            destination = null
            ApiUrls.tempOrigin = null
            ApiUrls.tempDestination = null
            ApiUrls.isSwitched = false
        }
    }

    override fun onClick(v: View?) {
        // A null view throws here.
        when (v!!.id) {
            R.id.imgMap -> {
                selectedTab = 1
                view?.findViewById<ImageView>(R.id.imgMap)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.imgRoute)?.visibility = View.VISIBLE
                // Same arguments as tab 1 in showRouteFragment. Without a routes model, only the
                // buttons and the tab value change.
                if (routesModel != null) fragmentSwitcher!!.showFragment(childFragmentManager, RouteMapFragment().also { newInstance ->
                    newInstance.arguments = Bundle().apply {
                        putParcelable("routesModel", routesModel!!)
                        putParcelable("key_origin", origin)
                        putParcelable("key_destination", destination)
                    }
                })
            }
            R.id.imgRoute -> {
                selectedTab = 2
                view?.findViewById<ImageView>(R.id.imgMap)?.visibility = View.VISIBLE
                view?.findViewById<ImageView>(R.id.imgRoute)?.visibility = View.GONE
                if (routesModel != null) fragmentSwitcher!!.showFragment(childFragmentManager, JourneyMapFragment().also { newInstance ->
                    Log.e("newInstance", "$origin $destination")
                    newInstance.arguments = Bundle().apply {
                        putParcelable("routesModel", routesModel!!)
                    }
                })
            }
            // Both selectors open the station tab. Which pick is filled is decided later by the
            // type of the RxBus event that comes back.
            R.id.txtSelectOrigin, R.id.txtSelectDestination -> {
                journeyNavigationListener.selectStationTab()
            }
            R.id.imgSwitch -> {
                // Both branches swap the picks in the same way; only the icon's rotation and the
                // flag value differ, so the flag tracks the icon. Example: origin A and
                // destination B become origin B and destination A.
                val isSwitched = ApiUrls.isSwitched
                if (!isSwitched) {
                    view?.findViewById<ImageView>(R.id.imgSwitch)!!.rotateHalfTurn()
                    if (view?.findViewById<TextView>(R.id.txtJourneyOrigin)?.text?.isNotEmpty() == true &&
                        view?.findViewById<TextView>(R.id.txtJourneyDestination)?.text?.isNotEmpty() == true
                    ) {
                        progress.show()
                        // The new origin takes the destination's station data together with its
                        // toLandmark name, toLandmark id and isAroundTo, and the new destination
                        // takes the origin's fromLandmark fields and isAroundFrom.
                        ApiUrls.tempOrigin =
                            OriginModel(
                                destination!!.stationName,
                                destination!!.stationCode,
                                destination!!.isLandmark,
                                destination!!.toLandmarkName,
                                destination!!.toLandmarkId,
                                destination!!.isAroundTo
                            )
                        ApiUrls.tempDestination =
                            DestinationModel(
                                origin!!.stationName,
                                origin!!.stationCode,
                                origin!!.isLandmark,
                                origin!!.fromLandmarkName,
                                origin!!.fromLandmarkId,
                                origin!!.isAroundFrom
                            )
                        // The fields and ApiUrls now hold the same two objects.
                        origin = ApiUrls.tempOrigin
                        destination = ApiUrls.tempDestination
                        Logger.log(origin.toString())
                        Logger.log(destination.toString())
                        // The labels are refilled with the swapped name and code, so the non-empty
                        // check in updateRouteSelection still passes.
                        view?.findViewById<TextView>(R.id.txtJourneyOrigin)?.text =
                            String.format(
                                context!!.getString(R.string.journey_search_route_select_station),
                                origin!!.stationName,
                                origin!!.stationCode
                            )
                        view?.findViewById<TextView>(R.id.txtJourneyDestination)?.text =
                            String.format(
                                context!!.getString(R.string.journey_search_route_select_station),
                                destination!!.stationName,
                                destination!!.stationCode
                            )
                    }
                    // The flag flips even when the labels are empty, so the icon and the flag stay
                    // in step.
                    ApiUrls.isSwitched = true
                } else if (isSwitched) {
                    view?.findViewById<ImageView>(R.id.imgSwitch)!!.resetRotation()
                    if (view?.findViewById<TextView>(R.id.txtJourneyOrigin)?.text?.isNotEmpty() == true &&
                        view?.findViewById<TextView>(R.id.txtJourneyDestination)?.text?.isNotEmpty() == true
                    ) {
                        progress.show()
                        ApiUrls.tempOrigin =
                            OriginModel(
                                destination!!.stationName,
                                destination!!.stationCode,
                                destination!!.isLandmark,
                                destination!!.toLandmarkName,
                                destination!!.toLandmarkId,
                                destination!!.isAroundTo
                            )
                        ApiUrls.tempDestination =
                            DestinationModel(
                                origin!!.stationName,
                                origin!!.stationCode,
                                origin!!.isLandmark,
                                origin!!.fromLandmarkName,
                                origin!!.fromLandmarkId,
                                origin!!.isAroundFrom
                            )
                        origin = ApiUrls.tempOrigin
                        destination = ApiUrls.tempDestination
                        Logger.log(origin.toString())
                        Logger.log(destination.toString())
                        view?.findViewById<TextView>(R.id.txtJourneyOrigin)?.text =
                            String.format(
                                context!!.getString(R.string.journey_search_route_select_station),
                                origin!!.stationName,
                                origin!!.stationCode
                            )
                        view?.findViewById<TextView>(R.id.txtJourneyDestination)?.text =
                            String.format(
                                context!!.getString(R.string.journey_search_route_select_station),
                                destination!!.stationName,
                                destination!!.stationCode
                            )
                    }
                    ApiUrls.isSwitched = false
                }
                // Runs after either branch. It sends a request only when both labels have text,
                // and it shows the progress dialog again.
                updateRouteSelection()
            }
            else -> {}
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Matches the code checked in onRequestPermissionsResult.
         */
        private const val PERMISSIONS_REQUEST_FINE_LOCATION_JOURNEY = 1
    }
}
