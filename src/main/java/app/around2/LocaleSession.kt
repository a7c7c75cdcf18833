package app.around2

import android.app.Activity
import app.base.FragmentNavigation
import app.webview.PromoWebFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import util.ApiUrls
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.journey.model.DestinationModel

class LocaleSession(val activity: Activity) {
    /**
     * Language code 1 in the app prefs means Thai; any other value falls back to English.
     */
    val language =
        if (SharedPrefs(activity).getApplicationPrefs().language == 1) "th" else "en"

    var destination: DestinationModel? = null

    /**
     * Opens the landmark's around page, for the landmark's position in language, on nav; nothing
     * opens without nav. A landmark with no cover image passes an empty one.
     */
    fun openAppGoAround(item: BrabeVelViewModel, nav: FragmentNavigation?) {
        val url = ApiUrls.aroundMrtUrl + "$language/${item.land_id}/${item.land_type}/${item.latitude}/${item.longitude}"
        nav?.addFragment(
            PromoWebFragment.newInstance(
                url,
                activity.getString(R.string.around_mrt),
                item.stationCode,
                item.land_id,
                item.landmark_Name,
                item.landmark_Cover ?: ""
            )
        )
    }
}
