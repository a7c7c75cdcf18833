/*
 * Shows a web page in a WebView under a title bar with a back button and an optional share button,
 * all driven by Intent extras read in onCreate. onCreate applies the WebView settings and attaches
 * pageLoadClient before loading the URL. PageLoadClient drives the progress indicator and the
 * hasLoadError flag: onReceivedError sets it, onLoadResource clears it, and onPageFinished reads
 * it to show or hide the WebView. The first load error triggers one reload of the start URL,
 * tracked by reloadedAfterError. Two custom-scheme URLs seen by onLoadResource close the activity,
 * one of them after opening the journey planner with the station extras.
 */
package com.dordatro.mrt_app.ui.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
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

class WebViewActivity : AppCompatActivity() {

    /**
     * Created in onCreate, shown and hidden by the page callbacks, and hidden again in onResume
     * and onDestroy.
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
     * Set by onReceivedError and cleared by every onLoadResource, so the value onPageFinished sees
     * depends on which of the two ran last.
     */
    var hasLoadError: Boolean = false
    var imageKey: String? = ""
    var destinationModel: DestinationModel? = null
    /**
     * Never reset, so each activity instance reloads after an error at most once.
     */
    private var reloadedAfterError: Boolean = false

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Writes the extras under the same keys onCreate reads; name, stationCode and toLandId are not
     * set here, so onCreate gets null, null and 0 for them.
     */
    fun startWebViewActivity(
        activity: Activity,
        title: String,
        url: String,
        isShow: Boolean,
        strSubject: String,
        image: String
    ) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.putExtra("share", isShow)
        intent.putExtra("strSubject", strSubject)
        intent.putExtra("key_image", image)
        activity.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        if (intent != null) {
            // url and title are required extras; if either is absent, !! throws here.
            url = intent.getStringExtra("url")!!
            title = intent.getStringExtra("title")!!
            shareEnabled = intent.getBooleanExtra("share", false)
            name = intent.getStringExtra("name")
            stationCode = intent.getStringExtra("stationCode")
            // getIntExtra falls back to 0, so after this line toLandId is never null and a missing
            // extra later becomes "0".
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
        // Both header listeners route to onButtonClick, which dispatches on the clicked view's id.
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
        // Compatibility mode lets a secure page load some insecure subresources. LOAD_NO_CACHE
        // together with clearCache(true) makes each open fetch from the network.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        wbView.clearCache(true)
        // The client must be attached before loadUrl so the first load's callbacks reach it.
        wbView.webViewClient = pageLoadClient
        wbView.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        progress.hide()
    }

    /**
     * Back walks the WebView history first and closes the activity only when no history is left;
     * returning true consumes the key. Key-up events and other keys fall through to super.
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
        // Hides any indicator still showing when the activity returns to the foreground.
        progress.hide()
    }

    private fun onButtonClick(id: Int) {
        when (id) {
            R.id.imgLeftIcon -> {
                finish()
            }
            R.id.imgRightIcon -> {
                // Picks a bundled bitmap by comparing imageKey with string resources; a null or
                // unmatched key falls to the default image.
                val image = when (imageKey) {
                    getString(R.string.TID_SHARE_PROMOTION) -> BitmapFactory.decodeResource(resources, R.mipmap.img_share_promotions)
                    getString(R.string.TID_SHARE_NOTICE) -> BitmapFactory.decodeResource(resources, R.mipmap.img_share_notice)
                    getString(R.string.TID_SHARE_EVENGER) -> BitmapFactory.decodeResource(resources, R.mipmap.img_share_evenger)
                    else -> BitmapFactory.decodeResource(resources, R.mipmap.img_default_promo)
                }
                // subject (the strSubject extra) must be non-null when share is tapped; a null
                // imageKey is passed as an empty string.
                DynamicLinkHelper().createDynamicLink(this, subject!!, url, imageKey ?: "")
            }
        }
    }

    inner class PageLoadClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Runs on every page start, including the reload started from onReceivedError.
            progress.show()
            Log.e("dsf", url.toString())
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            progress.hide()
            // While the flag is set, the WebView is hidden instead of showing the failed page.
            if (!hasLoadError) {
                super.onPageFinished(view, url)
                view?.visibility = View.VISIBLE
            } else {
                view?.visibility = View.GONE
            }
        }

        /**
         * The framework delivers this overload only from API 23, so on older devices neither the
         * flag nor the reload is triggered here.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            hasLoadError = true

            // The first error, even for one resource, reloads the whole start URL once; later
            // errors leave the page as it is.
            if (!reloadedAfterError) {
                reloadedAfterError = true
                // The activity qualifier selects the start URL field, so the reload goes back to
                // the first page, not the resource that failed.
                this@WebViewActivity.wbView.loadUrl(this@WebViewActivity.url)
            }
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            // Any later resource load clears the flag, so an error followed by a successful
            // resource request leaves the page visible at onPageFinished.
            hasLoadError = false

            // App links: open the journey planner, or just close the page
            if (!url.isNullOrBlank() && url == "bangkokmrt://goaroundmrt") {
                // Built from the extras; with no toLandId extra the id string is "0".
                destinationModel = DestinationModel("", stationCode, false, name, toLandId.toString(), true)
                val intent = Intent(this@WebViewActivity, JourneyPlannerActivity::class.java)
                intent.putExtra("destinationModel", destinationModel)
                startActivity(intent)
                // Finishing means Back from the journey planner does not return to this page.
                finish()
            } else if (!url.isNullOrBlank() && url == "bangkokmrt://brivolio_reset") {
                finish()
            }
        }
    }

    /**
     * Property initializers run during construction, before onCreate, so both objects are ready
     * when onCreate attaches them.
     */
    val pageLoadClient = PageLoadClient()
    val shareClickListener = View.OnClickListener { onButtonClick(it.id) }
}
