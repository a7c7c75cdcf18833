/*
 * Reads the stored language once at construction: value 1 gives "th", any other gives "en".
 */
package promotion2

import android.app.Activity
import com.dordatro.mrt_app.customs.SharedPrefs

class LanguagePrefs(activity: Activity) {
  val languageCode: String

  init {
    val prefs = SharedPrefs(activity)
    languageCode = if (prefs.applicationPrefs.language == 1) {
      "th"
    } else {
      "en"
    }
  }
}
