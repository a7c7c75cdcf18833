/*
 * Two-button callback of the splash screen. The positive button reuses ConfirmListener, so both
 * update dialogs take the same store path; the negative button continues startup.
 */
package app.splash

import address.AlertDialogHelper
import com.dordatro.mrt_app.ui.splash.SplashScreenActivity

/**
 * The buttons of the optional update dialog: OK goes to the store as the forced update does,
 * Cancel goes on to the main screen with the installed version.
 */
class ChoiceListener(private val activity: SplashScreenActivity) : AlertDialogHelper.OnChoiceListener {

    override fun onPositive() {
        ConfirmListener(activity).onConfirm()
    }

    override fun onNegative() {
        activity.navigateToMain()
    }
}
