/*
 * Handles clicks on two home-screen services, picked by kind. Kind 0 opens the parking web page:
 * it appends the navigator's language to ApiUrls.parkingUrl and adds a WebPageFragment with that
 * URL, the parking title and sharing turned off. Any other kind adds a VideoActivity through the
 * fragment's navigation.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.webview.WebPageFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.video.VideoActivity
import util.ApiUrls
import logging.Logger

class ServiceClickListener(
    private val owner: HomeFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = owner
                val navigator = fragment.navigator!!
                val fragmentNavigation = fragment.navigation
                val url = ApiUrls.parkingUrl + navigator.language

                Logger.log("PARKINK > " + ApiUrls.parkingUrl)

                // With no navigation the parking click does nothing, while the other branch
                // requires a navigation to be present.
                if (fragmentNavigation != null) {
                    val title = navigator.activity.getString(R.string.web_parking)
                    val webFragment: Fragment = WebPageFragment()
                    val bundle = Bundle()
                    // These arguments give the page its URL and title; share is false and the
                    // share subject and image are left blank.
                    bundle.putString("key_url", url)
                    bundle.putString("key_title", title)
                    bundle.putBoolean("key_share", false)
                    bundle.putString("key_subject_share", "")
                    bundle.putString("key_image", "")
                    webFragment.arguments = bundle
                    fragmentNavigation.addFragment(webFragment)
                }
            }

            else -> {
                val fragment = owner
                fragment.navigator!!
                val fragmentNavigation = fragment.navigation!!
                fragmentNavigation
                    .addFragment(
                        VideoActivity()
                    )
            }
        }
    }
}
