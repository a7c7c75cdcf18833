/*
 * Maps the stored language setting to a code: 1 gives "th", anything else "en".
 */
package info

import android.app.Activity
import com.dordatro.mrt_app.customs.SharedPrefs

class LanguageHolder(activity: Activity) {
    val language: String =  if (SharedPrefs(activity).applicationPrefs.language == 1) "th" else "en"
}
