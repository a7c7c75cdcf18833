// Stand-in for the wallet SDK's web view screen (com.fenrilia.deeppocketsdk), which is not served: it shows the
// URL it is started with, as DeepPocketSDKActivity ("onOpenWebview") and ActionClickListener2 call it.
package com.fenrilia.deeppocketsdk.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

/** Activity that loads the URL passed by [startActivity] in a WebView. */
class WebviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val b = 0
        private const val EXTRA_URL = "url"

        fun startActivity(context: Context, url: String) {
            context.startActivity(Intent(context, WebviewActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
