/*
 * Renders an HTML fragment passed in the intent inside a WebView, under a title and a back arrow.
 * setupViews reads the title and markup, configures the WebView and wraps the markup with an image
 * style rule and a viewport tag before loading it as data. The webViewClient's loadFailed flag is
 * shared between its callbacks and decides visibility when the page finishes. Unlike
 * DetailTopUpActivity, there is no progress dialog and no retry here.
 */
package com.dordatro.mrt_app.ui.brasavio

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProvider

import app.base.BaseActivity
import app.base.ViewClickListener
import app.topup.viewmodel.MoreDetailViewModel

import com.dordatro.mrt_app.R

import kotlinx.android.synthetic.main.activity_detail_topup.*

import utils.ImageUtils

class MoreDetailActivity : BaseActivity() {
    /**
     * Set by onReceivedError and cleared by onLoadResource; only its value at onPageFinished
     * counts.
     */
    private var loadFailed = false
    lateinit var viewmodel: MoreDetailViewModel
    var htmlText: String = ""

    override fun setupViews() {
        // Sets the activity's own title, which the header text below then shows.
        title = intent.getStringExtra("title")
        // The !! throws if the intent has no "more_detail" extra.
        htmlText = intent.getStringExtra("more_detail")!!

        viewmodel = ViewModelProvider(this).get(MoreDetailViewModel::class.java)
        txtTitle.visibility = View.VISIBLE
        txtTitle.text = title
        imgLeftIcon.visibility = View.VISIBLE

        ImageUtils.setImageSize(this, 6.2f, 6.2f, imgLeftIcon)
        imgLeftIcon.setImageResource(R.mipmap.img_icon_back)
        imgLeftIcon.setOnClickListener(ViewClickListener(this, 6))
        wbView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            allowContentAccess = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            setEnableSmoothTransition(true)
            loadWithOverviewMode = true
            // Here mixed content is always allowed, where DetailTopUpActivity never allows it.
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        wbView.clearCache(true)
        wbView.webViewClient = webViewClient
        // The style makes each image a block no wider than the page, with its height scaled to
        // keep the aspect ratio. The viewport tag sizes the page to the device and allows pinch
        // zoom. With a null base URL, relative links in htmlText have no site to resolve against.
        wbView.loadDataWithBaseURL(null, "<style>img{display: block; max-width: 100%; height: auto;}</style> <head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" /></head>$htmlText</body></html>", "text/html", "UTF-8", null)
    }

    // Hides the page when loading fails.
    private val webViewClient: WebViewClient = object : WebViewClient() {

        // Any resource that loads after an error clears the flag, so one late success keeps the
        // page visible.
        override fun onLoadResource(view: WebView?, url: String?) {
            loadFailed = false
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            loadFailed = true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (loadFailed) {
                view?.visibility = View.GONE
            } else {
                super.onPageFinished(view, url)
                view?.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int
        {
            return R.layout.activity_detail_topup
        }
}
