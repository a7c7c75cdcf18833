/*
 * Maps the saved language setting to a code: 1 gives "th", anything else "en".
 */
package app.brivolio.login

import android.app.Activity
import com.dordatro.mrt_app.customs.SharedPrefs

class LanguagePrefs(val activity: Activity) {
    val language = if (SharedPrefs(activity).applicationPrefs.language == 1) "th" else "en"
}
