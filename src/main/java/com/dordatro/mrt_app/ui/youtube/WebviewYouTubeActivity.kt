/*
 * openVideo puts the title and address in an intent under the keys onCreate reads back, so the two
 * must stay in step. onCreate fills the title bar and loads the page; onPause and onResume pass
 * the activity's lifecycle on to the WebView.
 */
package com.dordatro.mrt_app.ui.youtube

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.base.ActionClickListener
import com.dordatro.mrt_app.R
import kotlinx.android.synthetic.main.activity_webview.*
import utils.ImageUtils

/**
 * Plays a YouTube video in a WebView, under the title it was opened with; the back icon closes it.
 */
class WebviewYouTubeActivity : AppCompatActivity() {

    /**
     * Instance method like WebViewActivity.startWebViewActivity: it starts a new screen through the
     * given activity with the keys onCreate reads.
     */
    fun openVideo(context: Activity, title: String, url: String) {
        val intent = Intent(context, WebviewYouTubeActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        txtTitle.visibility = View.VISIBLE
        // A missing title extra gives null, which a TextView shows as empty text.
        txtTitle.text = intent.getStringExtra("title")
        imgLeftIcon.visibility = View.VISIBLE
        ImageUtils.setImageSize(this, 6.2f, 6.2f, imgLeftIcon)
        imgLeftIcon.setImageResource(R.mipmap.img_icon_back)
        imgLeftIcon.setOnClickListener(ActionClickListener(this, 9))

        // The YouTube page plays its video with scripts; the chrome client lets the HTML5 player
        // run, and links stay inside this view.
        wbView.settings.javaScriptEnabled = true
        wbView.settings.domStorageEnabled = true
        wbView.webChromeClient = WebChromeClient()
        wbView.webViewClient = WebViewClient()
        // A missing url extra falls back through the elvis, so loadUrl never receives null.
        wbView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    // The video stops while the screen is not in front.
    override fun onPause() {
        // The WebView is paused before super.onPause and resumed after super.onResume, so it is
        // active only while the activity is.
        wbView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        wbView.onResume()
    }
}
