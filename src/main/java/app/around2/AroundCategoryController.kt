package app.around2

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.around.model.CategoryAroundModel
import com.dordatro.mrt_app.ui.around.model.LandmarkModel
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The around repository: loads the landmark categories, the landmarks near a position, of a
 * category or around a station, in the language of the app prefs, and filters a loaded list by
 * keyword. Results arrive on the main thread.
 */
class AroundCategoryController(val context: Context, private val apiService: RetrofitService) {

    /** The categories of the last category response, "near me" first. */
    var categories: MutableList<CategoryAroundModel>? = null

    private val language = SharedPrefs(context).applicationPrefs.language
    val disposables = lazy { CompositeDisposable() }

    fun getTypes(callbacks: (List<CategoryAroundModel>, String, Boolean) -> Unit) {
        disposables.value.add(apiService.getBrabeVel(language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NearbyResultConsumer(callbacks, this), ErrorHandler.handler0))
    }

    @Suppress("UNCHECKED_CAST")
    fun getNearby(lat: Double, lng: Double, page: Int, callbacks: (List<LandmarkModel>, String, Boolean) -> Unit) {
        disposables.value.add(apiService.getAroundNear(lat.toString(), lng.toString(), page, language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(callbacks as (Any?, Any?, Any?) -> Unit, 0), ResultConsumer(callbacks as (Any?, Any?, Any?) -> Unit, 3)))
    }

    @Suppress("UNCHECKED_CAST")
    fun search(typeId: Int, page: Int, keySearch: String, callbacks: (List<LandmarkModel>, String, Boolean) -> Unit) {
        disposables.value.add(apiService.getAroundSort(typeId, page, language, keySearch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(callbacks as (Any?, Any?, Any?) -> Unit, 1), ResultConsumer(callbacks as (Any?, Any?, Any?) -> Unit, 3)))
    }

    /** The first page of the landmarks around one station; the callback gets success first. */
    @Suppress("UNCHECKED_CAST")
    fun getAroundStation(station: String, keySearch: String, callbacks: (Boolean, List<LandmarkModel>, String) -> Unit) {
        disposables.value.add(apiService.getAroundStation(station, 1, language, keySearch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(callbacks as (Any?, Any?, Any?) -> Unit, 2), ErrorHandler.handler2))
    }

    /**
     * Case-insensitive match of the key on landmark name, station name or station code; null
     * fields count as empty. Returns a new list in the original order.
     */
    fun filter(keySearch: String, list: List<BrabeVelViewModel>): List<BrabeVelViewModel> =
        list.filter {
            it.landmark_Name.orEmpty().contains(keySearch, ignoreCase = true) ||
                it.stationName.orEmpty().contains(keySearch, ignoreCase = true) ||
                it.stationCode.orEmpty().contains(keySearch, ignoreCase = true)
        }
}
