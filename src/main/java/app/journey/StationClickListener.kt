/*
 * ListClickListener calls this for type 3 clicks, through the onItemClickListener of whichever
 * route map drew the pin.
 */
package app.journey

import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel

/**
 * Told which station pin was tapped on a route map (routemap.RouteMapView, routemap2.RouteMapView).
 */
interface StationClickListener {
    fun onStationClick(stationModel: StationListModel)
}
