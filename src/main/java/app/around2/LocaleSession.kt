package app.around2

import android.app.Activity
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.journey.model.DestinationModel

class LocaleSession(private val activity: Activity) {
    /**
     * Language code 1 in the app prefs means Thai; any other value falls back to English.
     */
    val language =
        if (SharedPrefs(activity).getApplicationPrefs().language == 1) "th" else "en"

    var destination: DestinationModel? = null
}
