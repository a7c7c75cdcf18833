/*
 * Opens an ad's web page in a new fragment, using a URL built from the base ad URL, a language
 * code and the ad id.
 */
package app.home

import android.app.Activity
import app.base.FragmentNavigation
import util.ApiUrls
import app.webview.WebPageFragment
import com.dordatro.mrt_app.customs.SharedPrefs

class HomeNavigator(val activity: Activity) {
    val language = if (SharedPrefs(activity).applicationPrefs.language == 1) "th" else "en"

    fun showAd(adsID: String, adsName: String, image: String, navigation: FragmentNavigation?) {
        // For example, Thai with id 42 gives adsInfoUrl + "th/42"; a null navigation adds nothing.
        val url = ApiUrls.adsInfoUrl + language + "/" + adsID
        navigation?.addFragment(WebPageFragment.newInstance(url, adsName, true, adsName, image))
    }
}
