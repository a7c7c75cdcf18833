/*
 * Runs one of several click actions, chosen by the integer type fixed at construction, on the
 * object passed as target. onClick casts target to the class that type expects and then acts on
 * that screen: going back, toggling password visibility, reloading the inbox, resetting the
 * journey selection, or opening the settings or profile editor. Each branch uses an unchecked
 * cast, so a listener whose target does not match its type throws ClassCastException on the first
 * click. Any type outside 0 through 11 falls to the last branch.
 */
package app.base

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.journey.JourneyFragment
import app.more.MoreFragment
import app.ui.setting.SettingFragment
import app.webview.ThaiChanaWebFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.widget.UltimateEditText
import com.dordatro.mrt_app.ui.inbox.InboxActivity
import com.dordatro.mrt_app.ui.web.WebViewActivity
import com.dordatro.mrt_app.ui.web.WebViewTopUpActivity
import com.scandit.datacapture.barcode.W0
import com.fenrilia.deeppocketsdk.view.WebviewActivity
import inbox.InboxFragment
import java.util.Objects
import app.brivolio.editprofile.EditProfileFragment
import brivolio.BrivoLioFragment2
import util.ApiUrls

/**
 * target is the object the action runs on and type picks the branch, so the two must be paired
 * correctly when the listener is created.
 */
class ActionClickListener2(
    @JvmField val target: Any,
    @JvmField val type: Int
) : View.OnClickListener {

    @Suppress("LocalVariableName")
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val baseFragment = target as BaseFragment
                val INITIAL_VALUE = BaseFragment.INITIAL_VALUE
                // navigation is set only when the parent fragment is a FragmentNavigation (see
                // BaseFragment.onAttach); without one the click does nothing.
                baseFragment.navigation?.onBackPressed()
            }
            1 -> {
                val ultimateEditText = target as UltimateEditText
                val DEFAULT_FLAG = UltimateEditText.DEFAULT_FLAG

                // Each click flips the state: a hidden password is shown as plain text, and a
                // shown one is masked again. The flag and the transformation are changed together
                // so the next click reverses this one.
                if (ultimateEditText.passwordHidden) {
                    ultimateEditText.passwordHidden = false
                    ultimateEditText.findViewById<EditText>(R.id.editText).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()

                } else {
                    ultimateEditText.passwordHidden = true
                    ultimateEditText.findViewById<EditText>(R.id.editText).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }

            2 -> {
                val activity = target as InboxActivity

                val INITIAL_PAGE = InboxActivity.INITIAL_PAGE
                activity.finish()
            }

            3 -> {
                val inboxFragment = target as InboxFragment
                val DEFAULT_PAGE = InboxFragment.DEFAULT_PAGE

                // The empty-state layout is hidden and the list cleared before the progress dialog
                // shows, so the reload starts from a blank list at page 1. inboxLoader must
                // already be set or the !! throws.
                inboxFragment.requireView().findViewById<ConstraintLayout>(R.id.llInboxEmpty).visibility = View.GONE
                inboxFragment.inboxAdapter.clearItems()
                inboxFragment.showProgress()
                inboxFragment.inboxLoader!!.loadInbox(1, false, false)
            }
            4 -> {
                val journeyFragment = target as JourneyFragment
                val DEFAULT_FLAG = JourneyFragment.DEFAULT_FLAG

                // Clears both station labels and the shared origin and destination state in
                // ApiUrls, so the route screen opens with nothing chosen.
                journeyFragment.requireView().findViewById<TextView>(R.id.txtJourneyOrigin).text = ""
                journeyFragment.requireView().findViewById<TextView>(R.id.txtJourneyDestination).text = ""
                ApiUrls.originSelected = false
                ApiUrls.originModel = null
                ApiUrls.destinationModel = null
                journeyFragment.showRouteFragment()
            }

            5 -> {
                val moreFragment = target as MoreFragment
                val ZERO = MoreFragment.ZERO
                moreFragment.navigation!!.addFragment(SettingFragment())
            }

            6 -> {
                val brivoLioFragment = target as BrivoLioFragment2
                val REQUEST_CODE = BrivoLioFragment2.REQUEST_CODE
                // The edit screen opens only when both a member profile and a navigation host
                // exist; if either is null the click is ignored.
                brivoLioFragment.memberDetail?.let { profile ->
                    brivoLioFragment.navigation?.let { navigation ->
                        val fragment = EditProfileFragment()
                        val bundle = Bundle()
                        // EditProfileFragment reads the profile under the key "profile".
                        bundle.putParcelable("profile", profile)
                        fragment.arguments = bundle
                        navigation.replaceFragment(fragment, true)
                    }
                }
            }

            7 -> {
                val settingFragment = target as SettingFragment
                val DEFAULT_VALUE = SettingFragment.DEFAULT_VALUE
                // callback is nullable, and when it is not set the click has no effect.
                settingFragment.callback?.selectMoreTab()
            }
            8 -> {
                val activity = target as WebViewActivity
                val INITIAL_STATE = WebViewActivity.INITIAL_STATE
                // Back first steps through the WebView's own history, and the back press goes to
                // the activity only when no earlier page is left.
                if (activity.findViewById<WebView>(R.id.wbView).canGoBack()) {
                    activity.findViewById<WebView>(R.id.wbView).goBack()
                } else  {
                    activity.onBackPressed()
                }
            }

            9 -> {
                val thaiChanaWebFragment = target as ThaiChanaWebFragment
                val NO_FLAG = ThaiChanaWebFragment.NO_FLAG
                thaiChanaWebFragment.requireView().findViewById<WebView>(R.id.wbView).goBack()
            }

            10 -> {
                val activity = target as WebViewTopUpActivity
                val INITIAL_STATE = WebViewTopUpActivity.INITIAL_STATE
                // Same history-first back handling as type 8, here for the top-up web screen.
                if (activity.findViewById<WebView>(R.id.wbView).canGoBack()) {
                    activity.findViewById<WebView>(R.id.wbView).goBack()
                } else  {
                    activity.onBackPressed()
                }
            }

            11 -> {
                val barcodeComponent = target as W0
                val barcodeConstant = W0.d
                Objects.requireNonNull(barcodeComponent)
            }

            else -> {
                // Every other type, such as 12 or -1, treats target as a WebviewActivity and
                // closes it.
                val webviewActivity = target as WebviewActivity
                val webviewConstant = WebviewActivity.b
                webviewActivity.finish()
            }
        }
    }
}
