package app.topup

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import io.reactivex.disposables.CompositeDisposable
import app.around2.ErrorHandler
import app.around2.FilterTask
import app.around2.ResultConsumer
import com.dordatro.mrt_app.ui.journey.model.NewLandmarkListModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import landmark.LandmarkModel2

class TopUpState(
    context: Context,
    val apiService: RetrofitService
) {
    /**
     * The disposable container is only created on first access to the lazy value.
     */
    val serviceLazy: Lazy<CompositeDisposable> = lazy(::CompositeDisposable)
    var storedLimit = SharedPrefs(context).applicationPrefs.getLanguage()

    /** Loads every landmark category with its landmarks, in the stored language. */
    @Suppress("UNCHECKED_CAST")
    fun getLandmarks(callbacks: (LandmarkModel2, String, Boolean) -> Unit) {
        serviceLazy.value.add(apiService.getLandmark("", storedLimit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(callbacks as (Any?, Any?, Any?) -> Unit, 4), ResultConsumer(callbacks as (Any?, Any?, Any?) -> Unit, 3)))
    }

    /** Hands the landmarks of list that match key to callbacks, filtered off the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun filterList(key: String, list: List<NewLandmarkListModel>, callbacks: (List<NewLandmarkListModel>) -> Unit) {
        serviceLazy.value.add(Observable.fromCallable(FilterTask(this, key, list, 1))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callbacks(it as List<NewLandmarkListModel>) }, ErrorHandler.handler3))
    }

    /**
     * Case-insensitive match of key on title, station name or station code. Returns a new list
     * in the original order.
     */
    fun filterLandmarks(key: String, list: List<NewLandmarkListModel>): List<NewLandmarkListModel> =
        list.filter {
            it.title.contains(key, ignoreCase = true) ||
                it.stationName.contains(key, ignoreCase = true) ||
                it.stationCode.contains(key, ignoreCase = true)
        }
}
