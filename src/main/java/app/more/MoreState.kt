/*
 * Holds the activity and a language code read once from app prefs: 1 gives "th", anything else
 * "en".
 */
package app.more

import android.app.Activity
import com.dordatro.mrt_app.customs.SharedPrefs

class MoreState(val activity: Activity) {

    val language: String

    init {
        language =
            when (SharedPrefs(activity).getApplicationPrefs().language) {
                1 -> { "th" }
                else -> { "en" }
            }
    }
}
