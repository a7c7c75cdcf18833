/*
 * Dispatches a view click to one of several screens or widgets, chosen by the integer action code
 * given at construction. Each branch casts the untyped listener to the type its code expects and
 * calls into it, so the code and listener must be paired: a mismatched listener throws
 * ClassCastException on the first click. Several branches act through the listener's own
 * cached-view lookup, fields or navigation callbacks rather than holding any state here.
 */
package app.base

import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import address.AddAddressDialog
import address.AddressPickerDialog
import address.ProvincePickListener
import address.TutorialDialog
import app.address.ProvinceModel
import app.webview.PromoWebFragment
import app.webview.ThaiChanaWebFragment
import app.webview.WebPageFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.picker.WheelPicker
import com.dordatro.mrt_app.ui.inbox.InboxActivity
import com.dordatro.mrt_app.ui.youtube.WebviewYouTubeActivity
import com.scandit.datacapture.barcode.A
import com.scandit.datacapture.barcode.W0
import com.scandit.datacapture.barcode.d1
import com.scandit.datacapture.core.internal.module.ui.control.ToggleImageButton
import topup.TopUpNextView
import util.ApiUrls

// Runs the click handler selected by action on the given listener.
class ActionClickListener(val listener: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val context = listener as BaseActivity
                context.onBackPressed()
            }
            1 -> {
                // The shared ApiUrls.addresses list is emptied and refilled from this dialog's
                // provinces, so entries from an earlier pick never remain. The cast throws if that
                // list is not an ArrayList.
                listener as AddAddressDialog
                (ApiUrls.addresses as ArrayList<ProvinceModel>).clear()
                (ApiUrls.addresses as ArrayList<ProvinceModel>).addAll(listener.provinces)
                // The new picker is stored on the listener before it is shown, so the non-null
                // assertion on listener.addressPicker below holds. The item listener is attached
                // only after show() has been called.
                val pickerDialog = AddressPickerDialog()
                listener.addressPicker = pickerDialog
                pickerDialog.show(listener.parentFragmentManager, listener.addressPicker?.dialogTag)
                listener.addressPicker!!.setOnItemSelectedListener(ProvincePickListener(listener))
            }
            2 -> {
                listener as AddressPickerDialog
                // Toggling isRoundedWrap and pushing it onto the WheelPicker means each click
                // flips the rounded-wrap preference. The picker's currentItem is reported to the
                // listener after dismiss().
                listener.isRoundedWrap = !listener.isRoundedWrap
                (listener.findCachedView(R.id.category_picker) as WheelPicker).isSelectorRoundedWrapPreferred = listener.isRoundedWrap
                listener.dismiss()
                listener.listener?.onItemSelected((listener.findCachedView(R.id.category_picker) as WheelPicker).currentItem)
            }
            3 -> {
                (listener as TutorialDialog).dismissAllowingStateLoss()
            }
            4 -> {
                listener as TopUpNextView
                listener.nextClickListener?.onTopUp()
            }
            5 -> {
                // Hides the empty-state view and clears the adapter before the reload. The list
                // then starts from page 1 with loadMore false, rather than appending to old items.
                // presenter must be non-null or the assertion throws.
                val inboxActivity = listener as InboxActivity
                (inboxActivity.findCachedView(R.id.llInboxEmpty) as ConstraintLayout).visibility = View.GONE
                inboxActivity.inboxAdapter.clearItems()
                inboxActivity.showProgressDialog()
                inboxActivity.presenter!!.loadInbox(1, loadMore = false, fromActivity = true)
            }
            6 -> {
                listener as PromoWebFragment
                listener.activity?.onBackPressed()
            }
            7 -> {
                listener as ThaiChanaWebFragment
                // imageUrl is asserted non-null, so sharing throws if the fragment has no image
                // URL set.
                val context = listener.requireContext()
                DynamicLinkHelper().createDynamicLink(context, listener.shareSubject, listener.url, listener.imageUrl!!)
            }
            8 -> {
                listener as WebPageFragment
                // Back steps through the WebView's own history first. Only when it has none does
                // the fragment's navigation handle back.
                if((listener.findCachedView(R.id.wbView) as WebView).canGoBack())
                    (listener.findCachedView(R.id.wbView) as WebView).goBack()
                else
                    listener.navigation?.onBackPressed()
            }
            9 -> {
                listener as WebviewYouTubeActivity
                listener.finish()
            }
            10 -> {
                listener as A
            }
            11 -> {
                listener as W0
                listener.c.onClick(v)
            }
            12 -> {
                listener as d1
            }
            else -> {
                // Every action code not matched above falls here, so any such code needs a
                // ToggleImageButton listener.
                listener as ToggleImageButton
                listener.c?.invoke()
            }
        }
    }

}
