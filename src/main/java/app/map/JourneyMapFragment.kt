/*
 * Draws a journey's stations as markers on a Google map and opens a station info sheet when one is
 * tapped. initViews reads the route from the fragment arguments, keeps its line list in lines, and
 * asks for the map asynchronously. onMapReady registers this fragment as the marker listener, may
 * turn on the location layer and recenter through ResultHandler, then draws markers from lines.
 * lines must therefore be set before the map callback arrives, and each marker's title carries the
 * station code that onMarkerClick hands to the dialog.
 */
package app.map

import app.base.BaseFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import com.dordatro.mrt_app.ui.journey.model.OriginModel
import com.dordatro.mrt_app.ui.stationinfo.model.LineModel
import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import address.RouteInfoDialog
import java.text.DecimalFormat
import java.util.Locale
import util.ApiUrls

class JourneyMapFragment : BaseFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * Null until onMapReady stores the map passed in by getMapAsync.
     */
    private var googleMap: GoogleMap? = null
    private var routes: RoutesModel? = null
    /**
     * Stays null when there are no arguments or no routesModel, and then onMapReady draws no
     * station markers.
     */
    private var lines: List<LineModel>? = null
    /**
     * Holds the most recently opened sheet and is replaced on every marker tap.
     */
    private var markerSheet: RouteInfoDialog? = null

    override fun getLayoutResId(): Int  = R.layout.fragment_journey_google_map

    override fun initViews() {
        arguments?.let {
            routes = it.getParcelable<RoutesModel>("routesModel")
            var originModel = it.getParcelable<OriginModel>("key_origin")
            var destinationModel = it.getParcelable<DestinationModel>("key_destination")
            routes?.let { model-> lines = model.linelist }
        }
        // The cast requires the layout to contain a SupportMapFragment with id mapView, and
        // getMapAsync later calls onMapReady on this fragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * Returning true consumes the tap, so the map's default marker behaviour is skipped and only
     * the sheet is shown.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        val dialog = RouteInfoDialog()
        markerSheet = dialog
        // The title is the station code and the snippet is the localized station name, both set
        // when the markers are added in onMapReady.
        dialog.setStationInfo(
            marker!!.title,
            marker.snippet,
            false,
            "",
            "",
            "",
            true,
            marker.position.latitude,
            marker.position.longitude
        )
        markerSheet!!.show(fragmentManager!!, markerSheet?.dialogTag)
        return true
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        map.setOnMarkerClickListener(this)
        // The location layer and recentering happen only when both stored coordinates are
        // positive. Type 0 in ResultHandler writes the fetched last location back into ApiUrls and
        // moves the camera there.
        if (ApiUrls.latitude > 0 && ApiUrls.longitude > 0) {
            googleMap?.let { currentMap ->
                currentMap.isMyLocationEnabled = true
                val zoomControls: UiSettings? = currentMap.uiSettings
                zoomControls?.isZoomControlsEnabled = false

                val fusedLocationProviderClient = FusedLocationProviderClient(activity!!)
                fusedLocationProviderClient.lastLocation.addOnSuccessListener(
                    activity!!,
                    ResultHandler(currentMap, 0)
                )
            }
        }
        // A local copy lets the null check smart-cast, so the loops below work on one fixed list.
        val list = lines
        if (list != null) {
            // Clears markers from any earlier call before redrawing.
            googleMap?.clear()
            for (i in 0 until list.size) {
                // For example, with lines [A, B, C], A drops the station whose code equals the
                // origin code, C drops the destination code, and B drops both. A single-line route
                // keeps every station. On routes with more than one line, stationCode must be
                // non-null for this comparison.
                for (item in list[i].stationlist.asSequence()
                    .filter { stationListModel: StationListModel ->
                        if (list.size == 1) {
                            return@filter true
                        } else if (i == 0) {
                            if (stationListModel.stationCode!!.equals(ApiUrls.originModel?.stationCode)) {
                                return@filter false
                            }
                            return@filter true
                        } else if (i == list.size - 1) {
                            if (stationListModel.stationCode!!
                                    .equals(ApiUrls.destinationModel?.stationCode)
                            ) {
                                return@filter false
                            }
                            return@filter true
                        } else {
                            if (stationListModel.stationCode!!
                                    .equals(ApiUrls.destinationModel?.stationCode) || stationListModel.stationCode!!
                                    .equals(ApiUrls.originModel?.stationCode)
                            ) {
                                return@filter false
                            }
                        }
                        true
                    }) {
                    googleMap?.let { currentMap ->
                        val stationname: String? = if (SharedPrefs(context).getApplicationPrefs()
                                .getLanguage() == 1
                        ) item.stationName_TH else item.stationName_EN

                        var latitude: String? = item.latitude
                        var longitude: String? = item.longitude

                        // An empty coordinate string puts the marker at 0,0 instead of making the
                        // parse fail. Parsing with Locale.US expects a dot decimal separator
                        // whatever the device locale, so "13.75" reads as 13.75.
                        if (latitude == "" || longitude == "") {
                            latitude = "0"
                            longitude = "0"
                        }
                        currentMap.addMarker(
                            MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .position(
                                    LatLng(
                                        DecimalFormat.getNumberInstance(Locale.US).parse(latitude).toDouble(),
                                        DecimalFormat.getNumberInstance(Locale.US).parse(longitude).toDouble()
                                    )
                                )
                                .title(item.stationCode)
                                .snippet(stationname)
                                .icon(
                                    // Origin and destination stations get their own icons, with separate ones for the BLL line
                                    BitmapDescriptorFactory.fromResource(
                                        if (item.stationCode.equals(ApiUrls.originModel?.stationCode)) {
                                            if (item.line == "BLL")
                                                R.drawable.img_pin_origin_blue_line
                                            else
                                                R.drawable.img_pin_origin_purple_line
                                        } else if (item.stationCode.equals(ApiUrls.destinationModel?.stationCode)) {
                                            if (item.line == "BLL")
                                                R.drawable.img_pin_destination_blue_line
                                            else
                                                R.drawable.img_pin_destination_purple_line
                                        } else {
                                            R.mipmap.img_pin_transparent
                                        }
                                    )
                                )
                        )!!
                    }
                }
            }
        }
    }
}
