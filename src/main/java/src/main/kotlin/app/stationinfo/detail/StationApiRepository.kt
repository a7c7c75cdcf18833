package app.stationinfo.detail

import android.content.Context
import app.common.RequestHolder
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs

class StationApiRepository(context: Context, private val apiService: RetrofitService) {

    private val requestHolder by lazy { RequestHolder() }
    /**
     * The language code is read once from the shared prefs, so later language changes are not seen
     * by this repository.
     */
    private val languageCode = SharedPrefs(context).applicationPrefs.language

}
