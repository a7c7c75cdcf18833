package app.ui.around

import android.app.Activity
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.journey.model.DestinationModel

/**
 * Holds the host activity, the chosen destination and a language code, read once at construction:
 * "th" when the stored language is 1, otherwise "en".
 */
class AroundRouter(val activity: Activity) {

    var destination: DestinationModel? = null

    val language = if (SharedPrefs(activity).applicationPrefs.language == 1) "th" else "en"

}
