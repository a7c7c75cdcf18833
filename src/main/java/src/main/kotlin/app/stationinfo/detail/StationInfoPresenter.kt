package app.stationinfo.detail

import android.content.Context
import app.network.RetrofitService

class StationInfoPresenter(context: Context, apiService: RetrofitService) {

    /**
     * Must be set before the handler runs, because the handler dereferences it with !!.
     */
    var viewModel: StationViewModel? = null
    private var repository: StationApiRepository = StationApiRepository(context, apiService)
}
