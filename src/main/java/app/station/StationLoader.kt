/*
 * Fetches all lines from the API on an IO thread, turns the chosen line's stations into view
 * models through the presenter, and delivers them on the main thread to the fragment held in
 * presenter.helper. Searches run StationFilterCallable the same way. presenter must be assigned
 * before any result arrives, and every subscription joins the repository's CompositeDisposable.
 */
package app.station

import android.content.Context
import android.widget.Toast
import app.support.ListConverter
import app.network.RetrofitService
import com.dordatro.mrt_app.ui.journey.model.viewmodel.StationViewModel
import com.dordatro.mrt_app.ui.stationinfo.list.StationPresenter
import com.dordatro.mrt_app.ui.stationinfo.model.LineModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StationLoader(context: Context, apiService: RetrofitService) {

    lateinit var presenter: StationPresenter

    private val repository: StationRepository = StationRepository(context, apiService)

    /**
     * routeOnly is passed to buildViewModel for each station; the caller is expected to have
     * cleared the adapter, since results are appended.
     */
    fun requestStations(type: Int, routeOnly: Boolean) {
        // A failed request hides the progress indicator and shows the error's message.
        val callbacks = { response: List<LineModel>, errorMessage: String, success: Boolean ->
            val presenter = this.presenter

            if (success) {
                val viewModels = ArrayList<StationViewModel>()

                // 0 lists the stations of the first line, any other value those of the last line
                when (type) {
                    0 -> response.first().stationlist
                        .forEach { item ->
                            presenter.buildViewModel(item, routeOnly, viewModels)
                        }

                    else ->
                        response.last().stationlist
                            .forEach { item ->
                                presenter.buildViewModel(item, routeOnly, viewModels)
                            }
                }

                presenter.helper!!.let { fragment ->
                    fragment.progress.hide()
                    // Replaces stationList with the whole line so later searches filter all of it.
                    fragment.stationList = viewModels
                    fragment.stationAdapter.addItems(
                        ListConverter.convert(viewModels)
                    )

                    fragment.stationAdapter.notifyDataSetChanged()
                }
            } else {
                presenter.helper!!.let { fragment ->
                    fragment.progress.hide()
                    Toast.makeText(fragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }

        val disposable = repository.apiService
            .getStationAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> callbacks(response.linelist, "", true) },
                { error ->
                    error.printStackTrace()
                    // A null error message becomes an empty toast text.
                    callbacks(emptyList(), error.message.orEmpty(), false)
                }
            )

        // The first access to value creates the CompositeDisposable.
        repository.viewModel.value.add(disposable)
    }

    /**
     * Filters text against the given list off the main thread, then hides progress and appends the
     * matches to the adapter.
     */
    fun searchStations(
        text: String,
        stationList: List<StationViewModel>
    ) {
        val disposable = Observable.fromCallable(
            StationFilterCallable(repository, text, stationList)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response ->

                presenter.helper!!.let { fragment ->
                    fragment.progress.hide()
                    fragment.stationAdapter.addItems(
                        ListConverter.convert(response)
                    )

                    fragment.stationAdapter.notifyDataSetChanged()
                }
            }

        repository.viewModel.value.add(disposable)
    }
}
