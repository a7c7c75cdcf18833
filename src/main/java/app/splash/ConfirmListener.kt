/*
 * Sends the user to the store listing built from the running package name, then finishes the
 * splash activity.
 */
package app.splash

import address.AlertDialogHelper
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dordatro.mrt_app.ui.splash.SplashScreenActivity

/**
 * OK on the forced update message: opens the app's store page (the web page when no store app
 * is installed) and closes the splash, so the old version goes no further.
 */
class ConfirmListener(private val activity: SplashScreenActivity) : AlertDialogHelper.OnConfirmListener {

    override fun onConfirm() {
        val packageName = activity.packageName
        try {
            // The market scheme opens an installed store app. With no app to take it,
            // startActivity throws ActivityNotFoundException and the web listing is opened
            // instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
        // Runs after either branch, so the splash closes whichever listing was opened.
        activity.finish()
    }
}
