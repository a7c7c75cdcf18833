/*
 * Shows a web page in a WebView under a title bar with a back button and an optional share button,
 * configured from Intent extras read in onCreate. onCreate applies the settings and attaches
 * pageLoadClient before loading the URL. TopUpPageLoadClient drives the progress indicator and a
 * hasLoadError flag: onReceivedError sets it, onLoadResource clears it, and onPageFinished reads
 * it to show or hide the WebView. Errors are not retried, so a page that reports one stays hidden
 * unless a later resource load clears the flag before the next onPageFinished. Two custom-scheme
 * URLs close the activity, one of them after opening the journey planner.
 */
package com.dordatro.mrt_app.ui.web

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import app.base.DynamicLinkHelper
import app.webview.WebViewSettings
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.ui.journey.JourneyPlannerActivity
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import kotlinx.android.synthetic.main.activity_webview.*
import utils.ImageUtils

class WebViewTopUpActivity : AppCompatActivity() {

    /**
     * Created in onCreate; page starts show it, and page finishes, onResume and onDestroy hide it.
     */
    lateinit var progress: MyProgress
    var url: String = ""
    var title: String = ""
    var shareEnabled: Boolean = false
    var name: String? = ""
    var stationCode: String? = ""
    var toLandId: Int? = null
    var subject: String? = null
    /**
     * The last writer wins: an error sets it, and any later resource load clears it before
     * onPageFinished reads it.
     */
    var hasLoadError: Boolean = false
    var imageKey: String? = ""
    var destinationModel: DestinationModel? = null

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        if (intent != null) {
            // url and title are required; a missing extra makes !! throw.
            url = intent.getStringExtra("url")!!
            title = intent.getStringExtra("title")!!
            shareEnabled = intent.getBooleanExtra("share", false)
            name = intent.getStringExtra("name")
            stationCode = intent.getStringExtra("stationCode")
            // A missing extra yields 0, never null, and becomes "0" in the DestinationModel.
            toLandId = intent.getIntExtra("toLandId", 0)
            subject = intent.getStringExtra("strSubject")
            imageKey = intent.getStringExtra("key_image")
        }

        progress = MyProgress(this)

        txtTitle.visibility = View.VISIBLE
        txtTitle.text = title

        imgLeftIcon.visibility = View.VISIBLE
        ImageUtils.setImageSize(this, 6.2f, 6.2f, imgLeftIcon)
        imgLeftIcon.setImageResource(R.mipmap.img_icon_back)
        // Both header buttons go through onButtonClick, which dispatches on the view id.
        imgLeftIcon.setOnClickListener(View.OnClickListener { onButtonClick(it.id) })

        if (shareEnabled) {
            imgRightIcon.visibility = View.VISIBLE
            imgRightIcon.setImageResource(R.mipmap.img_icon_share)
            imgRightIcon.setOnClickListener(shareClickListener)
        } else {
            imgRightIcon.visibility = View.GONE
        }

        // Shared WebView settings helpers
        val webSettings = WebViewSettings.enableContent(wbView, true, true, true, true)
        WebViewSettings.setZoom(webSettings, true, false, true)
        WebViewSettings.setLoading(webSettings, WebSettings.LayoutAlgorithm.NORMAL, true, true, true)
        // Allows some insecure subresources on a secure page. No-cache mode plus clearCache(true)
        // forces each open to load from the network.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        wbView.clearCache(true)
        // Attached before loadUrl so the first page's events reach the client.
        wbView.webViewClient = pageLoadClient
        wbView.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        progress.hide()
    }

    /**
     * Back steps through the WebView history and closes the activity only when none is left; other
     * keys and key-up events go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (wbView.canGoBack()) {
                    wbView.goBack()
                } else {
                    finish()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        progress.hide()
    }

    private fun onButtonClick(id: Int) {
        when (id) {
            R.id.imgLeftIcon -> {
                finish()
            }
            R.id.imgRightIcon -> {
                // A null or unmatched imageKey falls to the default bitmap; matching compares
                // against localized string resources.
                val image = when (imageKey) {
                    getString(R.string.TID_SHARE_PROMOTION) -> BitmapFactory.decodeResource(resources, R.mipmap.img_share_promotions)
                    getString(R.string.TID_SHARE_NOTICE) -> BitmapFactory.decodeResource(resources, R.mipmap.img_share_notice)
                    getString(R.string.TID_SHARE_EVENGER) -> BitmapFactory.decodeResource(resources, R.mipmap.img_share_evenger)
                    else -> BitmapFactory.decodeResource(resources, R.mipmap.img_default_promo)
                }
                // Requires a non-null subject, i.e. the strSubject extra, whenever share is
                // tapped.
                DynamicLinkHelper().createDynamicLink(this, subject!!, url, imageKey ?: "")
            }
        }
    }

    inner class TopUpPageLoadClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progress.show()
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            progress.hide()
            // A flagged error hides the WebView rather than show the failed page.
            if (!hasLoadError) {
                super.onPageFinished(view, url)
                view?.visibility = View.VISIBLE
            } else {
                view?.visibility = View.GONE
            }
        }

        /**
         * Called by the framework only from API 23, so older devices never set the flag through
         * this path.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            hasLoadError = true
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            // Cleared on every resource, so a successful request after an error makes the page
            // visible again at finish.
            hasLoadError = false

            // App links: open the journey planner, or just close the page
            if (!url.isNullOrBlank() && url == "bangkokmrt://goaroundmrt") {
                destinationModel = DestinationModel("", stationCode, false, name, toLandId.toString(), true)
                val intent = Intent(this@WebViewTopUpActivity, JourneyPlannerActivity::class.java)
                intent.putExtra("destinationModel", destinationModel)
                startActivity(intent)
                // The activity closes so Back from the planner skips this page.
                finish()
            } else if (!url.isNullOrBlank() && url == "bangkokmrt://brivolio_reset") {
                finish()
            }
        }
    }

    /**
     * Initialized during construction, before onCreate attaches it to the WebView.
     */
    val pageLoadClient = TopUpPageLoadClient()
    val shareClickListener = View.OnClickListener { onButtonClick(it.id) }
}
