/*
 * Shows one web page in a WebView, configured from the arguments that newInstance writes and
 * initViews reads back. The custom WebViewClient shows a progress dialog while a page loads and
 * hides the view when a load ends in error. After an error it retries the fragment's url once per
 * reloadUrl call. Two exact resource URLs open other screens: one the QR scanner, the other the
 * journey planner with a destination built from the station and landmark fields. Any WebViewEvent
 * posted on RxBus reloads the page until onDestroy disposes the subscription.
 */
package app.webview

import app.base.ActionClickListener
import app.base.BaseFragment
import app.base.NavigationClickListener
import app.base.RxBus
import app.event.WebViewEvent
import app.home.ErrorHandlers
import utils.ImageUtils
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.ui.journey.JourneyPlannerActivity
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import com.dordatro.mrt_app.ui.luckyhour.ScanQrCodeActivity
import holder.ActivityListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_webview.*

class PromoWebFragment : BaseFragment() {

    // ---- Constants
    companion object {
        /**
         * Stored in place of a null landId.
         */
        const val NO_FLAG = 0

        /** A page at url under title, for the landmark landId of the station stationCode. */
        fun newInstance(url: String, title: String, stationCode: String?, landId: Int?, landName: String?, image: String) =
            PromoWebFragment().apply {
                // These keys must match the reads in initViews. key_share and key_subject_share
                // are not written here, so a fragment built only through newInstance reads
                // shareEnabled as false and shows no share icon.
                arguments = android.os.Bundle().apply {
                    putString("key_url", url)
                    putString("key_title", title)
                    putString("key_station_ode", stationCode)
                    putInt("key_land_id", landId ?: NO_FLAG)
                    putString("key_land_name", landName)
                    putString("key_image", image)
                }
            }
    }

    // ---- Lateinit
    private lateinit var progress: MyProgress

    // ---- State fields
    private var host: ActivityListener? = null
    var url: String = ""
    private var title: String = ""
    private var shareEnabled: Boolean = false
    var shareSubject: String = ""
    private var stationCode: String? = ""
    private var landId: Int? = NO_FLAG
    private var landName: String? = ""
    var imageUrl: String? = ""

    // ---- RxBus listener
    private val subscription = RxBus.eventsOf(WebViewEvent::class)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reloadUrl() }, ErrorHandlers.onError)

    // Rebuilt on each goaround request, so it carries the current station and landmark fields.
    private var destination: DestinationModel? = null
    // Set by onReceivedError and cleared by every onLoadResource, so a retry that loads any
    // resource makes the view visible again in onPageFinished.
    private var loadError = false
    // Limits automatic retries to one per reloadUrl call.
    private var errorRetried = false

    // ---- Layout
    override fun getLayoutResId(): Int = R.layout.fragment_webview

    // ---- Activity callback
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityListener) {
            host = context
        }
    }

    // ---- Lifecycle cleanup
    override fun onPause() {
        super.onPause()
        progress.hide()
    }

    override fun onStop() {
        super.onStop()
        progress.hide()
    }

    override fun onResume() {
        super.onResume()
        progress.hide()
    }

    override fun onStart() {
        super.onStart()
        progress.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progress.hide()
    }

    override fun onDestroy() {
        subscription.dispose()
        super.onDestroy()
    }

    // ---- UI init
    override fun initViews() {
        arguments?.let {
            // With a default, getString returns that default both for a missing key and for a
            // stored null. So a null stationCode from newInstance ends up as "" rather than null,
            // while imageUrl, read without a default, may stay null.
            url = it.getString("key_url", "")
            title = it.getString("key_title", "")
            shareEnabled = it.getBoolean("key_share", false)
            shareSubject = it.getString("key_subject_share", "")
            stationCode = it.getString("key_station_ode", "")
            landId = it.getInt("key_land_id", NO_FLAG)
            landName = it.getString("key_land_name", "")
            imageUrl = it.getString("key_image")
        }

        progress = MyProgress(requireContext())

        if (title != "") {
            txtTitle.visibility = View.VISIBLE
            txtTitle.text = title
        } else {
            imgLogoIcon.visibility = View.VISIBLE
        }

        imgLeftIcon.visibility = View.VISIBLE
        ImageUtils.setImageSize(requireContext(), 6.2F, 6.2F, imgLeftIcon)
        imgLeftIcon.setImageResource(R.mipmap.img_icon_back)
        imgLeftIcon.setOnClickListener(ActionClickListener(this, 6))

        when (shareEnabled) {
            true -> {
                imgRightIcon.visibility = View.VISIBLE
                imgRightIcon.setImageResource(R.mipmap.img_icon_share)
                imgRightIcon.setOnClickListener(shareClickListener)
            }
            false -> imgRightIcon.visibility = View.GONE
        }

        wbView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            displayZoomControls = false
            builtInZoomControls = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            loadsImagesAutomatically = true
            javaScriptCanOpenWindowsAutomatically = true
            allowContentAccess = true
            // An https page cannot load http subresources. Together with LOAD_NO_CACHE and
            // clearCache(true) below, each load fetches fresh content.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        wbView.clearCache(true)

        // Property initialisers run when the fragment is constructed, so webClient is ready here
        // even though it is declared below.
        wbView.webViewClient = webClient
        reloadUrl()
    }

    // ---- Click listeners
    private val shareClickListener: View.OnClickListener = NavigationClickListener(this, 7)

    // ---- WebView client
    private val webClient: WebViewClient = object : WebViewClient() {

        override fun onLoadResource(view: WebView?, url: String?) {
            // Any resource request counts as progress, so an earlier error no longer hides the
            // view when the page finishes.
            loadError = false
            val intent: Intent
            // Only two exact URLs start another screen. Every other URL, including null or blank,
            // returns at the check below.
            if (!url.isNullOrBlank() && url == "metroapp://luckyhour_qr") {
                intent = Intent(requireActivity(), ScanQrCodeActivity::class.java)
            } else {
                if (url.isNullOrBlank() || url != "metroapp://goaround") {
                    return
                }
                // The landmark id is sent as text: landId 12 becomes "12", and an absent one,
                // stored as NO_FLAG, becomes "0".
                destination = DestinationModel("", stationCode, false, landName, landId.toString(), true)
                intent = Intent(requireContext(), JourneyPlannerActivity::class.java)
                intent.putExtra("destinationModel", destination)
            }
            startActivity(intent)
        }

        override fun onReceivedError(view: WebView?,
                                     request: WebResourceRequest?,
                                     error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            loadError = true
            // This reloads the fragment's own url once, not the URL the page was given. The field
            // shadows nothing here because this callback has no url parameter.
            if (!errorRetried) {
                errorRetried = true
                wbView.loadUrl(url)
            }
        }

        override fun onPageStarted(view: WebView?,
                                   url: String?,
                                   favicon: Bitmap?) {
            // Shown at every page start, including the retry from onReceivedError. It is hidden in
            // onPageFinished or by any lifecycle callback above.
            progress.show()
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?,
                                    url: String?) {
            progress.hide()
            // A load that set loadError with no later resource is hidden instead of showing the
            // error page.
            if (loadError) view?.visibility = View.GONE else {
                super.onPageFinished(view, url)
                view?.visibility = View.VISIBLE
            }
        }
    }

    // ---- Helpers
    private fun reloadUrl() {
        // Clearing errorRetried first means a failure of this load gets exactly one automatic
        // retry.
        progress.hide()
        errorRetried = false
        wbView.loadUrl(url)
    }
}
