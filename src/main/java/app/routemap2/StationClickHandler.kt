/*
 * Handles a station tap on the route map. It uses the Thai station name when the stored language
 * setting is 1 and the English name otherwise. It then opens a new RouteInfoDialog with the
 * station's code, name and coordinates, and keeps that dialog in the fragment's routeDialog.
 */
package app.routemap2

import address.RouteInfoDialog
import app.journey.StationClickListener
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel

class StationClickHandler(val fragment: RouteMapFragment): StationClickListener {

    override fun onStationClick(stationModel: StationListModel) {
        if (SharedPrefs(fragment.requireContext()).applicationPrefs.language == 1) {
            stationModel.stationName_TH
        } else {
            stationModel.stationName_EN
        }.also {

            fragment.routeDialog = RouteInfoDialog()
            // A null station code, chosen name, latitude or longitude throws here from the !!.
            fragment.routeDialog!!.setStationInfo(stationModel.stationCode!!, it!!, false, "", "", "", true, stationModel.latitude!!.toDouble(), stationModel.longitude!!.toDouble())
            // fragmentManager!! requires the fragment to still be attached when the tap arrives.
            fragment.routeDialog!!.show(fragment.fragmentManager!!, fragment.routeDialog?.dialogTag)

        }

    }
}
