package promotion.more

import android.app.Activity
import com.dordatro.mrt_app.customs.SharedPrefs

/**
 * helper class which gets the language code from preferences...
 *
 * **/
class LanguageHolder(activity: Activity) {

    /**
     * Stored value 1 maps to "th"; any other value maps to "en".
     */
    val language = SharedPrefs(activity).applicationPrefs.language.let {
        if (it == 1) "th" else "en"
    }
}
