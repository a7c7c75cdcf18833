/*
 * Runs one of several click actions, chosen by the integer type given at construction, after
 * casting target to the class that type expects. The actions go back in a fragment or activity,
 * open a district picker over the add-address dialog, open the shop page, share a promo or
 * web-page link, or report a confirmation. As in ActionClickListener2, a target that does not
 * match its type throws ClassCastException on click. Every type above 10 ends in the ConfirmDialog
 * branch.
 */
package app.base

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.PaymentT2P.SpiderT2PWebViewActivity
import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity
import com.dordatro.mrt_app.ui.brasavio.DetailTopUpActivity
import com.scandit.datacapture.barcode.K0
import address.AddAddressDialog
import address.AddressPickerDialog
import address.DistrictPickListener
import app.home.HomeFragment
import app.ui.dialog.ConfirmDialog
import app.webview.PromoWebFragment
import app.webview.ThaiChanaWebFragment
import app.webview.WebPageFragment
import util.ApiUrls
import java.util.Objects

class NavigationClickListener(
    @JvmField val target: Any,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val baseFragment = target as BaseFragment
                val INITIAL_VALUE = BaseFragment.INITIAL_VALUE
                baseFragment.navigation?.onBackPressed()
            }

            1 -> {
                val addAddressDialog = target as AddAddressDialog
                val DEFAULT_INDEX = AddAddressDialog.DEFAULT_INDEX

                Objects.requireNonNull(addAddressDialog)
                // The shared ApiUrls.addresses list is replaced in full, so no entries from an
                // earlier pick remain before it is filled with this dialog's districts.
                ApiUrls.addresses.clear()
                ApiUrls.addresses.addAll(addAddressDialog.districts)
                // A new picker is created and stored on the dialog on every click, and it is shown
                // under its own dialogTag.
                addAddressDialog.addressPicker = AddressPickerDialog()
                val fragmentManager = addAddressDialog.parentFragmentManager
                val currentPicker = addAddressDialog.addressPicker
                val dialogTag: String? = currentPicker?.dialogTag
                val addressPicker = addAddressDialog.addressPicker
                addressPicker!!.show(fragmentManager, dialogTag)
                // The selection listener is attached after show and is built with the add-address
                // dialog.
                addressPicker.setOnItemSelectedListener(DistrictPickListener(addAddressDialog))
            }

            2 -> {
                val addressPickerDialog = target as AddressPickerDialog
                val DEFAULT_SELECTION = AddressPickerDialog.DEFAULT_SELECTION
                addressPickerDialog.dismiss()
            }

            3 -> {
                val spiderT2PWebViewActivity = target as SpiderT2PWebViewActivity
                val initialCounter = SpiderT2PWebViewActivity.initialCounter
                spiderT2PWebViewActivity.finish()
            }

            4 -> {
                val homeFragment = target as HomeFragment
                val NO_TYPE = HomeFragment.NO_TYPE
                // navigator must be set or the !! throws. navigation may be null, and in that case
                // nothing opens.
                val navigator = homeFragment.navigator!!
                val navigation = homeFragment.navigation
                val shopUrl = ApiUrls.shopUrl
                if (navigation != null) {
                    val title = navigator.activity.getString(R.string.m_shop)
                    val fragment = WebPageFragment()
                    val bundle = Bundle()
                    // WebPageFragment reads these keys: the shop URL, the m_shop string as title,
                    // sharing turned off, and an empty share subject and image.
                    bundle.putString("key_url", shopUrl)
                    bundle.putString("key_title", title)
                    bundle.putBoolean("key_share", false)
                    bundle.putString("key_subject_share", "")
                    bundle.putString("key_image", "")
                    fragment.arguments = bundle
                    navigation.addFragment(fragment)
                }
            }

            5 -> {
                val registerBrivoLioActivity = target as RegisterBrivoLioActivity
                val DEFAULT_VALUE = RegisterBrivoLioActivity.DEFAULT_VALUE
                registerBrivoLioActivity.onBackPressed()
            }

            6 -> {
                val detailTopUpActivity = target as DetailTopUpActivity
                val DEFAULT_VALUE = DetailTopUpActivity.DEFAULT_VALUE
                // History-first back: the page goes back inside the WebView while it can, and
                // otherwise the activity handles the back press.
                if (detailTopUpActivity.findViewById<WebView>(R.id.wbView).canGoBack()) {
                    detailTopUpActivity.findViewById<WebView>(R.id.wbView).goBack()
                } else {
                    detailTopUpActivity.onBackPressed()
                }
            }

            7 -> {
                val promoWebFragment = target as PromoWebFragment
                val NO_FLAG = PromoWebFragment.NO_FLAG
                // Builds a share link from the promo's subject, URL and image. imageUrl must be
                // non-null or the !! throws.
                DynamicLinkHelper().createDynamicLink(
                    promoWebFragment.requireContext(),
                    promoWebFragment.shareSubject,
                    promoWebFragment.url,
                    promoWebFragment.imageUrl!!
                )
            }

            8 -> {
                val thaiChanaWebFragment = target as ThaiChanaWebFragment
                val NO_FLAG = ThaiChanaWebFragment.NO_FLAG
                thaiChanaWebFragment.activity?.onBackPressed()
            }

            9 -> {
                val webPageFragment = target as WebPageFragment
                val factory = WebPageFragment.WebPageFactory
                // Same link sharing as type 7, using the web page's subject, URL and image, which
                // again must be non-null.
                DynamicLinkHelper().createDynamicLink(
                    webPageFragment.requireContext(),
                    webPageFragment.subjectShare,
                    webPageFragment.url,
                    webPageFragment.imageUrl!!
                )
            }

            10 -> {
                val barcodeComponent = target as K0
                val barcodeDefaults = K0.e
                if (!barcodeComponent.d) {
                    barcodeComponent.a(true, true)
                }
            }

            else -> {
                ConfirmDialog.Companion
                val confirmDialog = target as ConfirmDialog
                // Passes the string ACTION_CONFIRM to the dialog's result callback, and only if
                // one is set.
                confirmDialog.onResult?.invoke("ACTION_CONFIRM")
            }
        }
    }
}
