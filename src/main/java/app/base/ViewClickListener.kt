/*
 * Dispatches a view click to a screen or widget picked by the integer action code, in the same way
 * as ActionClickListener. Each branch casts the untyped listener to the type its code expects, and
 * a mismatch throws ClassCastException when clicked. Actions cover back navigation, clearing a
 * text field, opening pickers or detail screens, reloading content and sharing through
 * DynamicLinkHelper. Any code above 11 is treated as a cancel for a ConfirmDialog.
 */
package app.base

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import address.AddAddressDialog
import address.AddressPickerDialog
import address.SubDistrictPickListener
import app.address.ProvinceModel
import app.home.HomeFragment
import app.ui.dialog.ConfirmDialog
import app.webview.ThaiChanaWebFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.widget.UltimateEditText
import com.dordatro.mrt_app.ui.brivolio.BrivoLioFragment
import com.dordatro.mrt_app.ui.brasavio.MoreDetailActivity
import com.dordatro.mrt_app.ui.brasavio.BrasaVioActivity
import com.dordatro.mrt_app.ui.video.VideoActivity
import com.dordatro.mrt_app.ui.web.WebViewActivity
import com.dordatro.mrt_app.ui.web.WebViewTopUpActivity
import inbox.InboxFragment
import brivolio.BrivoLioFragment2
import util.ApiUrls

// Runs the click handler selected by action on the given listener.
class ViewClickListener(val listener: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                listener as BaseFragment
                listener.navigation?.onBackPressed()
            }
            1 -> {
                // Only the inner editText's content is cleared; the widget itself is left as it
                // is.
                listener as UltimateEditText
                (listener.findCachedView(R.id.editText) as EditText).setText("")
            }
            2 -> {
                // Same flow as the province picker in ActionClickListener, but it refills the
                // shared address list with subDistricts and reports picks through
                // SubDistrictPickListener.
                listener as AddAddressDialog
                (ApiUrls.addresses as ArrayList<ProvinceModel>).clear()
                (ApiUrls.addresses as ArrayList<ProvinceModel>).addAll(listener.subDistricts)
                val pickerDialog = AddressPickerDialog()
                listener.addressPicker = pickerDialog
                pickerDialog.show(listener.parentFragmentManager, listener.addressPicker?.dialogTag)
                listener.addressPicker!!.setOnItemSelectedListener(SubDistrictPickListener(listener))
            }
            3 -> {
                listener as HomeFragment
                listener.listener?.selectPromotionTab()
            }
            4 -> {
                listener as InboxFragment
                listener.navigation?.onBackPressed()
            }
            5 -> {
                listener as BrivoLioFragment
                listener.navigation?.addFragment(BrivoLioFragment2())
            }
            6 -> {
                listener as MoreDetailActivity
                // Back steps through WebView history first, and closes the activity only when
                // there is no history left.
                if((listener.findCachedView(R.id.wbView) as WebView).canGoBack())
                    (listener.findCachedView(R.id.wbView) as WebView).goBack()
                else
                    listener.onBackPressed()
            }
            7 -> {
                listener as BrasaVioActivity
                // MoreDetailActivity reads the "title" and "more_detail" extras set here. Its back
                // button is handled by action 6 above.
                val intent = Intent(listener, MoreDetailActivity::class.java)
                intent.putExtra("title", listener.getString(R.string.topup_detail_title))
                intent.putExtra("more_detail", listener.moreDetail)
                listener.startActivity(intent)
            }
            8 -> {
                listener as VideoActivity
                // The progress indicator is shown before the reload, which restarts at page 1.
                // presenter must be non-null.
                listener.progress.show()
                listener.presenter!!.loadPage(1)
            }
            9 -> {
                listener as WebViewActivity
                // subject and imageKey are asserted non-null, and the share throws if either is
                // missing. Action 11 below does the same for the top-up web view.
                DynamicLinkHelper().createDynamicLink(listener, listener.subject!!, listener.url, listener.imageKey!!)
            }
            10 -> {
                listener as ThaiChanaWebFragment
                listener.activity?.onBackPressed()
            }
            11 -> {
                listener as WebViewTopUpActivity
                DynamicLinkHelper().createDynamicLink(listener, listener.subject!!, listener.url, listener.imageKey!!)
            }
            else -> {
                listener as ConfirmDialog
                // Reports the cancel result string to the dialog's callback. The dialog is not
                // dismissed here.
                listener.onResult?.invoke("ACTION_CANCEL")
            }
        }
    }

}
