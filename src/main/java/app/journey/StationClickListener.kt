package app.journey

import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel

/**
 * Told which station was tapped on a station map (RouteMapView pins, MyRouteActivity).
 */
interface StationClickListener {
    fun onStationClick(stationModel: StationListModel)
}
