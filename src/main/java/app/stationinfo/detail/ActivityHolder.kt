/*
 * Wraps an Activity so callers can open PhotoFullScreenActivity from it, passing the image URL as
 * the "imageUrl" intent extra.
 */
package app.stationinfo.detail

import android.app.Activity
import android.content.Intent
import com.dordatro.mrt_app.ui.stationinfo.image.PhotoFullScreenActivity

class ActivityHolder(val activity: Activity) {

    /** Opens the image at url full screen. */
    fun navigateToFullScreenActivity(url: String) {
        activity.startActivity(Intent(activity, PhotoFullScreenActivity::class.java).putExtra("imageUrl", url))
    }
}
