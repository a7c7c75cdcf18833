/*
 * Runs once relMap has been laid out. It fits relMap and rllPin to the bitmap's aspect ratio at
 * the measured height, then walks every line's station list and, for each revenue station, drops
 * pins for the global journey in ApiUrls. Pin positions come from the journey's routes, while the
 * station only supplies the model attached to each pin, so the same set of points is added once
 * per revenue station.
 */
package app.routemap

import android.util.Log
import android.view.ViewTreeObserver
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel
import logging.Logger
import util.ApiUrls

internal class MapLayoutListener(val view: RouteMapView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Example: a 2000 by 1000 bitmap in a relMap measured 600 high gives viewWidth 1200, so
        // the layout sizes become height 600 and width 1200.
        view.viewHeight = view.relMap.measuredHeight.toFloat()
        // Keep the bitmap's aspect ratio at the measured height
        view.viewWidth = ((view.bitmapWidth / view.bitmapHeight) * view.viewHeight)
        // Unregisters itself so this work runs only on the first layout after MapBitmapTarget
        // added it.
        view.relMap.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val params = view.relMap.layoutParams
        params.height = Math.round(view.viewHeight)
        params.width = Math.round(view.viewWidth)
        val pinParams = view.rllPin.layoutParams
        pinParams.height = Math.round(view.viewHeight)
        pinParams.width = Math.round(view.viewWidth)
        Logger.log(" ${view.routesModel}")
        for (i in 0 until view.routesModel.linelist.size) {
            val stationList: List<StationListModel>? = view.routesModel.linelist[i].stationlist
            if (stationList == null)
                continue
            for (j in stationList.indices) {
                val stationListModel: StationListModel = stationList[j]
                // A missing journey or plan list (the !! checks) or an empty list under first or
                // last throws; the error is logged and only the current station is skipped.
                try {
                    if (stationListModel.isRevenue) {
                        val imageWidth = view.bitmapWidth
                        val firstPlan = ApiUrls.journey!!.planlist!!.first()
                        val firstRoute = firstPlan.journey.route.first()
                        RouteMapView.addStationMarker(view, imageWidth,
                                firstRoute.fromPinX.toFloat(), firstRoute.fromPinY.toFloat(),
                                stationListModel)

                        val lastRoute = ApiUrls.journey!!.planlist!!.last().journey.route.last()
                        RouteMapView.addInterchangeMarker(view, imageWidth,
                                lastRoute.toPinX.toFloat(), lastRoute.toPinY.toFloat(),
                                stationListModel)
                        for (plan in ApiUrls.journey!!.planlist!!) {
                            plan.journey.route.forEach { route ->
                                route.stationbetween.forEach { stationBetween ->
                                    RouteMapView.addRouteMarker(view, imageWidth,
                                            stationBetween.pinX.toFloat(), stationBetween.pinY.toFloat(),
                                            stationListModel)
                                }
                                // An interchange route also pins its own end point, unless that
                                // end is the first plan's last route end.
                                if (route.isInterchange) {
                                    val firstPlanLastRoute = ApiUrls.journey!!.planlist!!.first().journey.route.last()
                                    if (firstPlanLastRoute.toStation != route.toStation)
                                        RouteMapView.addRouteMarker(view, imageWidth,
                                                route.toPinX.toFloat(), route.toPinY.toFloat(),
                                                stationListModel)
                                }

                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Exception", e.toString())
                }
            }
        }
    }
}
