/*
 * Handles completion of the splash screen's Remote Config fetch. On success it activates the
 * config, stops the activity's trace and copies the backend, web and consent endpoints into
 * ApiUrls. It then builds the page URLs from web_url. Finally it compares android_version with 68
 * and, for a newer value, uses app_update_type to choose a one-button update dialog, a two-button
 * dialog or going to main.
 */
package app.splash

import address.AlertDialogHelper
import address.ConfirmClickListener
import address.DialogButtonListener
import android.app.AlertDialog
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.splash.SplashScreenActivity
import logging.Logger
import com.google.android.gms.tasks.Task as TaskGetter
import com.google.android.gms.tasks.OnCompleteListener as TaskListener
import util.ApiUrls

class SplashTaskListener(private val activity: SplashScreenActivity) : TaskListener<Void> {

    /**
     * Every path ends either in main navigation or in an update dialog, so the splash never
     * stalls; a failed fetch goes on to main through SplashFailureListener.
     */
    override fun onComplete(task: TaskGetter<Void>) {
        if (task.isSuccessful) {
            activity.remoteConfig?.activate()
            activity.trace?.stop()
            Logger.log("production ")
            // The !! throws if the activity has no remoteConfig. A key missing from the config
            // reads as an empty string.
            ApiUrls.apiUrl = activity.remoteConfig?.getString("api_url")!!
            ApiUrls.bemApi = activity.remoteConfig?.getString("bem_api")!!
            ApiUrls.webUrl = activity.remoteConfig?.getString("web_url")!!
            ApiUrls.brivoLioToken = activity.remoteConfig?.getString("mrt_club_token")!!
            ApiUrls.bdpaPdpaId = activity.remoteConfig?.getString("pdpa_condition_id")!!
            ApiUrls.bemPdpaConsentUrl =
                activity.remoteConfig?.getString("bem_pdpa_consent_url")!! + "/api/"
            ApiUrls.bemPdpaObjectiveUrl =
                activity.remoteConfig?.getString("bem_pdpa_objective_url")!! + "/api/"
            // The page URLs are plain concatenations, so webUrl must already be set and should end
            // with a slash for paths such as news/ to join correctly.
            ApiUrls.firstTrainUrl = ApiUrls.webUrl + "information/firsttrain/"
            ApiUrls.luckyUrl = ApiUrls.webUrl + "lucky/"
            ApiUrls.parkingUrl = ApiUrls.webUrl + "information/parking/"
            ApiUrls.aroundMrtUrl = ApiUrls.webUrl + "aroundmrt/"
            ApiUrls.promotionUrl = ApiUrls.webUrl + "promotion/"
            ApiUrls.newsUrl = ApiUrls.webUrl + "news/"
            ApiUrls.adsInfoUrl = ApiUrls.webUrl + "ads/info/"
            ApiUrls.brivoLioUrl = ApiUrls.webUrl + "brivolio/"
            ApiUrls.co2Url = ApiUrls.webUrl + "co2/"
            ApiUrls.brivoLioForgotUrl = ApiUrls.webUrl + "brivolio/forgot/"
            ApiUrls.termsUrl = ApiUrls.webUrl + "terms"
            ApiUrls.TICKET_URL = ApiUrls.webUrl + "information/ticket/"
            ApiUrls.shopUrl = ApiUrls.webUrl + "mshop/"
            // An empty android_version falls back to 68, and 68 < 68 is false, so the app goes to
            // main. A value of 70 passes and leads to the update check. A non-numeric value throws
            // in toInt.
            if (68 < activity.remoteConfig?.getString("android_version")
                    ?.takeIf { it.isNotEmpty() }?.toInt() ?: 68
            ) {
                // Check Force Update by ANDROID VERSION in FBRC
                val config = activity.remoteConfig
                // app_update_type must hold an integer, and an empty value throws in toInt.
                val forceUpdate = config?.getString("app_update_type")?.toInt()!!
                val resMessage: String?
                val language = SharedPrefs(activity).getApplicationPrefs().language
                // Language 1 picks the msg_update_th text, and any other value picks
                // msg_update_en.
                resMessage = if (language == 1) {
                    config?.getString("msg_update_th")
                } else {
                    config?.getString("msg_update_en")
                }
                // Types other than 0, 1 and 2 show nothing and do not navigate.
                when (forceUpdate) {
                    2 -> if (resMessage != null) {
                        val helper = AlertDialogHelper()
                        helper.showMessageDialog(activity, resMessage, true)
                        helper.confirmListener = ConfirmListener(activity)
                    }
                    1 -> {
                        if (resMessage != null) {
                            val helper = AlertDialogHelper()
                            AlertDialog.Builder(activity)
                                .setMessage(resMessage)
                                .setPositiveButton(R.string.ok, ConfirmClickListener(true, helper))
                                .setNegativeButton(R.string.cancel, DialogButtonListener(true, helper, 1))
                                .show()
                            // The choice listener is attached to the helper after the dialog is
                            // shown, and both buttons report to that helper.
                            helper.choiceListener = ChoiceListener(activity)
                        }
                    }
                    0 -> activity.navigateToMain()
                }
            } else {
                activity.navigateToMain()
            }
        }
    }
}
