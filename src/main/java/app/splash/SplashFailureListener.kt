/*
 * Sends the splash activity on to main when the watched task fails, whatever the exception.
 */
package app.splash

import com.dordatro.mrt_app.ui.splash.SplashScreenActivity
import com.google.android.gms.tasks.OnFailureListener as TaskConsumer

class SplashFailureListener(private val activity: SplashScreenActivity) : TaskConsumer {

    override fun onFailure(e: Exception) {
        activity.navigateToMain()
    }
}
