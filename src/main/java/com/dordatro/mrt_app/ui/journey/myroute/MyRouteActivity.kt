/*
 * Shows one route on a zoomable map image, with a back button in the title bar. setupViews gets
 * StationInfoViewModel, launches getStation in the view model's scope and observes its routes
 * LiveData. Each non-null route becomes the single entry of routes, is stored in routeModel and is
 * passed to drawRoute. drawRoute reads the lateinit fields imgMap, relMap, rllPin and zoomView, so
 * they must be assigned before any route is drawn. The inflated map layout is wrapped in a
 * ZoomView, and drawing on the DrawableView with id mapView is switched off.
 */
package com.dordatro.mrt_app.ui.journey.myroute

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.drawing.DrawableView
import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel
import app.journey.StationClickListener as StationSelectListener
import kotlinx.coroutines.launch
import pl.polidea.view.ZoomView
import app.routemap.RouteMapView
import app.myroute2.StationInfoViewModel
import app.myroute2.getStation

class MyRouteActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in setupViews and is the source of route data through its routes LiveData.
     */
    lateinit var viewmodel: StationInfoViewModel

    private var routes: MutableList<RoutesModel> = mutableListOf()
    /**
     * Handed unchanged to RouteMapView each time a route is drawn, and this class never adds to
     * it.
     */
    var markers: MutableList<StationListModel> = mutableListOf()

    var routeModel: RoutesModel? = null

    lateinit var imgMap: ImageView
    lateinit var relMap: RelativeLayout
    lateinit var rllPin: RelativeLayout
    lateinit var zoomView: ZoomView

    override fun getLayoutId(): Int {
        return R.layout.activity_my_route
    }

    override fun setupViews() {

            val title = findViewById<TextView>(R.id.txtTitle)
            title.text = getString(R.string.journey_search_directions)

            val back = findViewById<ImageView>(R.id.imgLeftIcon)
            back.setOnClickListener(this)

            // ViewModelProvider scoped to this activity returns the same instance across
            // configuration changes, so route data survives recreation.
            viewmodel = ViewModelProvider(this)[StationInfoViewModel::class.java]
            viewmodel.viewModelScope.launch {
                viewmodel.getStation()
            }

            viewmodel.routes.observe(this, Observer {
                if (it != null) {
                    // Each emission replaces the whole list, so it never holds more than one
                    // route.
                    routes = mutableListOf(it)
                    routeModel = it
                    drawRoute(it)
                }
            })

            // Inflated without a parent, so the root gets no layout params from the XML;
            // MATCH_PARENT is set by hand before ZoomView adds the view.
            val view = LayoutInflater.from(this).inflate(R.layout.view_my_route_map, null, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            relMap = view.findViewById(R.id.relMap) as RelativeLayout
            rllPin = view.findViewById(R.id.rllPin) as RelativeLayout
            imgMap = view.findViewById(R.id.imgMap) as ImageView

            // The inflated map is wrapped in a zoomable container
            zoomView = ZoomView(this)
            zoomView.addView(view)
            // Caps how far the user can zoom in, at five times the base size.
            zoomView.setMaxZoom(5f)
            // A route is drawn here only if routeModel was set before setupViews ran. Otherwise
            // it is drawn when route data arrives through the observer.
            routeModel?.apply {
                drawRoute(this)
            }

            findViewById<DrawableView>(R.id.mapView).setDrawingEnabled(false)
        }

        override fun onClick(v: View?) {
            // Only the back icon is handled, and it closes the screen; clicks from any other id do
            // nothing.
            when (v!!.id) {
                R.id.imgLeftIcon -> finish()
            }
        }

        /**
         * Builds a RouteMapView from the route and the map views found in setupViews, and does not
         * keep the new instance. routeModel must be non-null, because the !! throws otherwise. The
         * station listener is empty, so tapping a station on this screen has no effect.
         */
        fun drawRoute(routeModel: RoutesModel?) {
            RouteMapView(
                this,
                routeModel!!,
                imgMap,
                this,
                markers,
                relMap,
                zoomView,
                findViewById<RelativeLayout>(R.id.mapZoom),
                rllPin,
                object : StationSelectListener {
                    override fun onStationClick(stationModel: StationListModel) {
                    }

                }
            )
        }

        companion object {
        const val defaultValue = 0

    }




}
