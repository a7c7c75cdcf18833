package app.stationinfo.detail

import com.dordatro.mrt_app.ui.stationinfo.detail.StationDetailActivity

/**
 * The station detail screen that StationInfoHandler fills; cleared to null when there is none.
 */
class StationViewModel(var activity: StationDetailActivity?)
