/*
 * Starts a station lookup in the repository, passing the search key and an AroundListCallback for
 * this interactor. presenter must be set before the answer arrives, because the callback
 * dereferences it.
 */
package app.ui.around

import android.content.Context
import app.network.RetrofitService
import app.around2.AroundCategoryController as AroundRepository
import com.dordatro.mrt_app.ui.around.stationAround.StationAroundPresenter

class AroundInteractor(context: Context, apiService: RetrofitService) {

    var presenter: StationAroundPresenter? = null

    var repository: AroundRepository = AroundRepository(context, apiService)

    fun aroundStation(station: String, keySearch: String) {
        repository.getAroundStation(station, keySearch, AroundListCallback(this))
    }
}
