/*
 * Shows a web page with the same toolbar and WebView settings as PromoWebFragment, but keeps all
 * link navigation inside this view. It also rewires the back icon as pages change. The back icon
 * starts with ViewClickListener 10. Each followed link switches it to ActionClickListener2 9, and
 * any started page whose URL contains webview/thaichana switches it to NavigationClickListener 8.
 * Load errors go only to the default handler, and the page stays visible.
 */
package app.webview

import app.base.ActionClickListener
import app.base.ActionClickListener2
import app.base.BaseFragment
import app.base.NavigationClickListener
import app.base.ViewClickListener
import utils.ImageUtils
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress
import holder.ActivityListener
import kotlinx.android.synthetic.main.fragment_webview.*

class ThaiChanaWebFragment : BaseFragment() {

    // ---- Constants
    companion object {
        /**
         * Used only as the default for a landmark id read that is then discarded.
         */
        const val NO_FLAG = 0
    }

    // ---- Lateinit
    private lateinit var progress: MyProgress

    // ---- State fields
    private var host: ActivityListener? = null
    var url: String = ""
    private var title: String = ""
    private var shareEnabled: Boolean = false
    var shareSubject: String = ""
    var imageUrl: String? = ""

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

    // ---- UI init
    override fun initViews() {
        arguments?.let {
            url = it.getString("key_url", "")
            title = it.getString("key_title", "")
            shareEnabled = it.getBoolean("key_share", false)
            shareSubject = it.getString("key_subject_share", "")
            // These reads use PromoWebFragment's keys, but their results are not stored, so
            // station and landmark data have no effect here.
            it.getString("key_station_ode", "")
            it.getInt("key_land_id", NO_FLAG)
            it.getString("key_land_name", "")
            imageUrl = it.getString("key_image")
        }

        // Created before loadUrl below, which is what first triggers the client callbacks that
        // show and hide it.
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
        imgLeftIcon.setOnClickListener(ViewClickListener(this, 10))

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
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        wbView.clearCache(true)

        wbView.webViewClient = webClient

        progress.hide()

        // There is no retry or reload path, so this is the only load not started by a link.
        wbView.loadUrl(url)
    }

    // ---- Click listeners
    private val shareClickListener: View.OnClickListener = ActionClickListener(this, 7)

    private val webClient: WebViewClient = object : WebViewClient() {

        override fun onPageStarted(view: WebView?,
                                   url: String?,
                                   favicon: Bitmap?) {
            progress.show()
            // A null url becomes the text "null" and fails this check, leaving the back icon
            // unchanged.
            if (url.toString().contains("webview/thaichana")) {
                imgLeftIcon.setOnClickListener(NavigationClickListener(this@ThaiChanaWebFragment, 8))
            }
            super.onPageStarted(view, url, favicon)
        }

        // Returning true for every URL stops the WebView's own handling. Non-blank, non-QR links
        // are loaded through wbView, while QR links and null or blank URLs load nothing.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

            if (url != null && !url.isBlank()) {

                // QR links are swallowed, every other link stays in this web view
                if (!url.contains("thaichana://qr/")) {
                    wbView.loadUrl(url)
                    // Set before the new page starts, so if that page's URL contains
                    // webview/thaichana, onPageStarted then replaces this with listener 8.
                    imgLeftIcon.setOnClickListener(ActionClickListener2(this@ThaiChanaWebFragment, 9))
                }
            }

            return true;
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            // Nothing to do while resources load
        }

        // No flag is set and the view is never hidden, so a failed page stays on screen.
        override fun onReceivedError(view: WebView?,
                                     request: WebResourceRequest?,
                                     error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }

        override fun onPageFinished(view: WebView?,
                                    url: String?) {
            // Hides the dialog shown in onPageStarted; this class never changes the view's
            // visibility.
            progress.hide()

        }
    }
}
