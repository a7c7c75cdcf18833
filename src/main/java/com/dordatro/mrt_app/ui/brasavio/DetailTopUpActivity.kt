/*
 * Shows a top-up detail web page in a WebView under a titled header with a back arrow. setupViews
 * reads the title, type and purchase id from the launching intent, configures the WebView, builds
 * a URL from ApiUrls.webUrl, a path segment picked by the type, the purchase id and the saved
 * language, and loads it. The webViewClient takes over from there. It shares the loadFailed and
 * reloaded flags and the url field with this activity, shows the progress dialog on each page
 * start and hides it on finish. At finish, loadFailed decides whether the WebView is shown.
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
import app.base.NavigationClickListener
import app.topup.viewmodel.ApiClientViewModel

import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.customs.SharedPrefs

import kotlinx.android.synthetic.main.activity_detail_topup.*

import util.ApiUrls
import utils.ImageUtils

class DetailTopUpActivity : BaseActivity() {
    private lateinit var progress: MyProgress
    /**
     * Null until setupViews runs; a missing "type" extra gives 0, which matches no branch of the
     * when below.
     */
    private var topUpType: Int? = null
    /**
     * Set by onReceivedError and cleared by onLoadResource; onPageFinished reads whichever of the
     * two happened last.
     */
    private var loadFailed = false
    /**
     * Never reset, so one retry at most for the life of this activity.
     */
    private var reloaded = false
    var purchaseId: String? = ""
    var titleText: String = ""
    var url: String = ""

    override fun setupViews() {
        // The !! throws if the intent has no "title" extra.
        titleText = intent.getStringExtra("title")!!
        topUpType = intent.getIntExtra("type", 0)
        purchaseId = intent.getStringExtra("purchaseId")
        txtTitle.visibility = View.VISIBLE
        txtTitle.text = titleText
        imgLeftIcon.visibility = View.VISIBLE
        ImageUtils.setImageSize(this, 6.2f, 6.2f, imgLeftIcon)
        imgLeftIcon.setImageResource(R.mipmap.img_icon_back)
        imgLeftIcon.setOnClickListener(NavigationClickListener(this, 6))
        // File access is off, mixed HTTP content is never allowed and caching is disabled, so each
        // open fetches the page fresh.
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
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        // Passing true also clears the disk cache, not just the in-memory one.
        wbView.clearCache(true)
        wbView.webViewClient = webViewClient
        // The saved language becomes the last path segment of the URL.
        val language = SharedPrefs(this).applicationPrefs.language

        progress = MyProgress(this)
        progress.show()
        val viewModel = ViewModelProvider(this).get(ApiClientViewModel::class.java)
        // For example, type 1 with purchase id "42" and language "en" gives ApiUrls.webUrl +
        // "topup_chanel/42/en", and type 2 uses "topup_banner/" instead.
        when (topUpType) {
            1 -> {
                url = ApiUrls.webUrl + "topup_chanel/" + purchaseId + "/" + language
            }
            2 -> {
                url = ApiUrls.webUrl + "topup_banner/" + purchaseId + "/" + language
            }
            else -> return
        }
        wbView.loadUrl(url)
    }

    // Hides the page after a failed load and reloads the URL once on a main-frame error.
    private val webViewClient: WebViewClient = object : WebViewClient() {

        // Runs for every resource, so a resource that loads after an error clears the flag again.
        override fun onLoadResource(view: WebView?, url: String?) {
            loadFailed = false
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            loadFailed = true
            // Only main-frame errors trigger the retry; errors on images or scripts just set the
            // flag.
            if (request?.isForMainFrame == true && !reloaded) {
                reloaded = true
                // Reloads the activity's url field, not the callback's url parameter.
                wbView.loadUrl(url)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progress.show()
            super.onPageStarted(view, url, favicon)
        }

        // The progress dialog is hidden whether or not the load failed.
        override fun onPageFinished(view: WebView?, url: String?) {
            progress.hide()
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

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
