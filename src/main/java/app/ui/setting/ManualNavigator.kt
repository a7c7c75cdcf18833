/*
 * Opens the tutorial page in a WebPageFragment that is added through the given navigation and
 * titled with the setting_manual string.
 */
package app.ui.setting

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.FragmentNavigation
import util.ApiUrls
import app.webview.WebPageFragment
import com.dordatro.mrt_app.R

class ManualNavigator(
    private val activity: Activity,
) {

    fun toWebPage(navigation: FragmentNavigation?) {
        // "tutorial" is appended to ApiUrls.webUrl as is, with no separator added.
        val url = ApiUrls.webUrl + "tutorial"
        // With a null navigation nothing is built or shown.
        if (navigation != null) {
            val title = activity.getString(R.string.setting_manual)
            val fragment: Fragment = WebPageFragment()
            val bundle = Bundle().apply { putString("key_url", url); putString("key_title", title) }
            // Sharing is turned off, and the share subject and image are empty strings.
            bundle.putBoolean("key_share", false)
            bundle.putString("key_subject_share", "")
            bundle.putString("key_image", "")
            fragment.arguments = bundle
            navigation.addFragment(fragment)
        }
    }
}
