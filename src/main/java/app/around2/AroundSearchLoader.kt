/*
 * Fetches landmarks through AroundCategoryController and turns each LandmarkModel into a
 * BrabeVelViewModel coloured by its line. It then writes the rows into the presenter's dataSource:
 * the progress indicator, aroundList and the around adapter. Nearby and keyword loads share one
 * paging rule: type 1 replaces aroundList, and other types append to it. Category loading passes
 * its result to TypeAroundCallback, and local filtering passes its result to AroundListCallback.
 * presenter must be assigned before any response arrives, because every callback force-unwraps it
 * and its dataSource.
 */
package app.around2

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import util.ApiUrls
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.support.ListConverter
import app.network.RetrofitService
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.around.aroundMrt.AroundMrtPresenter
import com.dordatro.mrt_app.ui.around.model.LandmarkModel
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel

class AroundSearchLoader(context: Context, apiService: RetrofitService) {

    private val repository = AroundCategoryController(context, apiService)
    /**
     * Set from outside and null until assigned; a response that reaches any callback while it is
     * still null throws.
     */
    var presenter: AroundMrtPresenter? = null

    // Loads the landmarks near the given position and shows them in the around list
    fun loadNearby(lat: Double, lng: Double, type: Int) {
        // When success is false, the callback hides the progress indicator and shows
        // errorMessage.
        repository.getNearby(
            lat,
            lng,
            type,
            { aroundNear: List<LandmarkModel>?, errorMessage: String, success: Boolean ->
                presenter!!.apply {
                    // A success result with a null list throws at the force-unwrap below. An empty
                    // list still hides the progress indicator and resets the screen state.
                    if (success) {
                        val aroundViewModels = mutableListOf<BrabeVelViewModel>()
                        aroundNear!!.forEach {
                            // colorRes is read in the constructor just below, so each row carries
                            // whatever colorRes holds after updateLineColor runs for that
                            // landmark's line.
                            updateLineColor(it.line)
                            // Nearby rows fix land_type at 0, and every row takes the stored
                            // ApiUrls coordinates rather than the landmark's own. station repeats
                            // stationName.
                            aroundViewModels.add(
                                BrabeVelViewModel(
                                    land_id = it.landId,
                                    stationName = it.stationName,
                                    stationCode = it.stationCode,
                                    station = it.stationName,
                                    landmark_Cover = it.landmarkCover,
                                    landmark_Name = it.landmarkName,
                                    exit = it.exit,
                                    color = colorRes,
                                    land_type = 0,
                                    latitude = ApiUrls.latitude.toString(),
                                    longitude = ApiUrls.longitude.toString()
                                )
                            )
                        }

                        dataSource!!.apply {
                            progress.hide()
                            // 0 is the landmark_Category that NearbyResultConsumer gives its
                            // leading near-me entry.
                            selectedTypeId = 0
                            // A later page adds to the rows the filter reads; page 1 starts them
                            // and the paging again.
                            aroundList = if (type == 1) aroundViewModels else aroundList.orEmpty() + aroundViewModels
                            // For example, with 10 rows per response, type 1 leaves aroundList at
                            // 10 rows, and a later type 2 load makes it 20. Only type 1 also
                            // clears narrowed.
                            if (type == 1) endlessScrollListener.narrowed = false
                            // Location updates stop once nearby results arrive, but only when both
                            // the client and its callback exist.
                            locationClient?.let { locationCallback?.let { it1 -> it.removeLocationUpdates(it1) } }
                            requireView().findViewById<ConstraintLayout>(R.id.clAround).visibility = View.VISIBLE
                            // The adapter gets only this response's rows, while aroundList holds
                            // every page loaded so far.
                            listGoAroundAdapter.addItems(ListConverter.convert(aroundViewModels))
                            listGoAroundAdapter.notifyDataSetChanged()
                        }
                    } else {
                        dataSource!!.apply {
                            progress.hide()
                            Toast.makeText(requireView().context, errorMessage, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        )
    }

    /**
     * Runs a keyword search by searchById and keySearch with the same paging rule as loadNearby.
     * Unlike loadNearby, rows keep each landmark's own type, and the selected category, location
     * updates and clAround visibility are left untouched.
     */
    fun searchAround(
        searchById: Int,
        type: Int,
        keySearch: String,
    ) {
        repository.search(
            searchById,
            type,
            keySearch,
            { aroundSort: List<LandmarkModel>?, errorMessage: String, success: Boolean ->
                presenter!!.apply {
                    if (success) {
                        val aroundViewModels = mutableListOf<BrabeVelViewModel>()

                        aroundSort!!.forEach {
                            updateLineColor(it.line)
                            aroundViewModels.add(
                                BrabeVelViewModel(
                                    land_id = it.landId,
                                    stationName = it.stationName,
                                    stationCode = it.stationCode,
                                    station = it.stationName,
                                    landmark_Cover = it.landmarkCover,
                                    landmark_Name = it.landmarkName,
                                    exit = it.exit,
                                    color = colorRes,
                                    land_type = it.landmarkType,
                                    latitude = ApiUrls.latitude.toString(),
                                    longitude = ApiUrls.longitude.toString()
                                )
                            )
                        }
                        dataSource!!.apply {
                            progress.hide()
                            aroundList = if (type == 1) aroundViewModels else aroundList.orEmpty() + aroundViewModels
                            if (type == 1) endlessScrollListener.narrowed = false
                            listGoAroundAdapter.addItems(ListConverter.convert(aroundViewModels))
                            listGoAroundAdapter.notifyDataSetChanged()
                        }
                    } else {
                        dataSource!!.apply {
                            progress.hide()
                            Toast.makeText(requireView().context, errorMessage, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        )
    }

    /** Loads the landmark categories into the category row. */
    fun loadTypedMrt() {
        // TypeAroundCallback builds the category row and marks its first entry as selected.
        repository.getTypes(TypeAroundCallback(this))
    }

    /** Shows the landmarks of list that match keySearch, filtered off the main thread. */
    fun filterList(keySearch: String, list: List<BrabeVelViewModel>) {
        // FilterTask with flag 0 runs repository.filter on an io thread. ListConsumer with flag 0
        // logs and casts the result, then AroundListCallback updates the adapter on the main
        // thread. Errors go to handler1, which only reads the stack trace.
        Observable.fromCallable(FilterTask(repository, keySearch, list, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ListConsumer(AroundListCallback(this), 0), ErrorHandler.handler1)
    }
}
