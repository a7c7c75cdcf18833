package app.stationinfo.detail

import android.content.Context
import app.stationinfo.StationInfoModel
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable as RequestHolder
import io.reactivex.schedulers.Schedulers

class StationApiRepository(context: Context, private val apiService: RetrofitService) {

    private val requestHolder by lazy { RequestHolder() }
    /**
     * The language code is read once from the shared prefs, so later language changes are not seen
     * by this repository.
     */
    private val languageCode = SharedPrefs(context).applicationPrefs.language

    /**
     * GET Station/getStationInfo for the station in the saved language; the answer reaches
     * callback on the main thread, a failure is only logged.
     */
    fun loadStationInfo(stationCode: String, callback: (StationInfoModel, String, Boolean) -> Unit) {
        requestHolder.add(
            apiService.getStationInfo(stationCode, languageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> callback(response, "", true) }, { error -> error.printStackTrace() })
        )
    }
}
