package app.stationinfo.detail

import android.content.Context
import app.network.RetrofitService

class StationInfoPresenter(context: Context, apiService: RetrofitService) {

    /**
     * Must be set before the handler runs, because the handler dereferences it with !!.
     */
    var viewModel: StationViewModel? = null
    private var repository: StationApiRepository = StationApiRepository(context, apiService)

    /** Receives the answer of loadStationInfo. */
    var viewStates: StationInfoHandler? = null

    /** Requests the station's details; the answer goes to viewStates. */
    fun loadStationInfo(stationCode: String) {
        repository.loadStationInfo(stationCode) { model, errorMessage, isSuccess ->
            viewStates?.invoke(model, errorMessage, isSuccess)
        }
    }
}
