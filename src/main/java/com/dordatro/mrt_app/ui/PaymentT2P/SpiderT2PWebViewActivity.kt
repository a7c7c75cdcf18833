/*
 * onCreate sets up the back icon, then turns on JavaScript and DOM storage before loading, so the
 * page's scripts run with those settings from its first load.
 */
package com.dordatro.mrt_app.ui.PaymentT2P

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.base.NavigationClickListener
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.utils.SharedPrefUtils
import kotlinx.android.synthetic.main.activity_webview.*
import utils.ImageUtils

/**
 * Shows the T2P payment page, whose address SharedPrefUtils.webViewT2P holds, in a WebView; the
 * back icon closes it.
 */
class SpiderT2PWebViewActivity : AppCompatActivity() {

    companion object {
        const val initialCounter = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        imgLeftIcon.visibility = View.VISIBLE
        ImageUtils.setImageSize(this, 6.2f, 6.2f, imgLeftIcon)
        imgLeftIcon.setImageResource(R.mipmap.img_icon_back)
        imgLeftIcon.setOnClickListener(NavigationClickListener(this, 3))

        wbView.settings.javaScriptEnabled = true
        wbView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        wbView.webViewClient = WebViewClient()
        // The address is read from preferences on every creation, so the latest stored value is
        // the one loaded.
        wbView.loadUrl(SharedPrefUtils(this).webViewT2P)
    }
}
