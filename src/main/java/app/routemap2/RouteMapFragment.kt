/*
 * Hosts the zoomable route map. initViews reads the RoutesModel from the arguments and inflates
 * the local map layout without a parent. It wraps that layout in a ZoomView and hands the views to
 * RouteMapView, which loads the image, inserts the zoom view into the fragment's mapZoom container
 * and lays out the pins. Station taps go to a StationClickHandler bound to this fragment, which
 * keeps the dialog it opens in routeDialog.
 */
package app.routemap2

import address.RouteInfoDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.base.BaseFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import com.dordatro.mrt_app.ui.journey.model.OriginModel
import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel
import pl.polidea.view.ZoomView

class RouteMapFragment : BaseFragment() {
    /**
     * Read from the "routesModel" argument; if it is absent, no RouteMapView is built and the map
     * container stays empty.
     */
    var routesModel: RoutesModel? = null
    lateinit var imgMap: ImageView
    lateinit var relMap: RelativeLayout
    lateinit var rllPin: RelativeLayout
    lateinit var zoomView: ZoomView
    /**
     * Replaced with a new dialog by StationClickHandler on every station tap.
     */
    var routeDialog: RouteInfoDialog? = null

    override fun initViews() {
        arguments?.let {
            routesModel = it.getParcelable("routesModel")
            val origin = it.getParcelable<OriginModel>("key_origin")
            val destination = it.getParcelable<DestinationModel>("key_destination")
        }
        // Inflated with no parent because it is attached later, as the ZoomView's child.
        val localMapLayout = LayoutInflater.from(activity).inflate(R.layout.routes_local_map_layout, null, false)
        localMapLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        relMap = localMapLayout.findViewById(R.id.relMap)
        rllPin = localMapLayout.findViewById(R.id.rllPin)
        imgMap = localMapLayout.findViewById(R.id.imgMap)
        zoomView = ZoomView(activity)
        zoomView.addView(localMapLayout)
        zoomView.setMaxZoom(5f)

        routesModel?.let {
            // requireView means this must run after the fragment's view exists, because mapZoom is
            // looked up in the fragment's own layout; activity!! throws if the fragment is
            // detached.
            RouteMapView(activity!!, it, imgMap, relMap, zoomView, requireView().findViewById(R.id.mapZoom), rllPin, StationClickHandler(this))
        }
    }

    override fun getLayoutResId(): Int
        = R.layout.fragment_route_map
}
