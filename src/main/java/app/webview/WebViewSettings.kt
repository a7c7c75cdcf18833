/*
 * Applies a group of WebView settings through three helpers. enableContent returns the WebView's
 * settings object, which the zoom and loading helpers then change, so it has to be called first.
 * Every value comes from the caller, and nothing here picks a default.
 */
package app.webview

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The WebView settings the app's web pages share, in three steps: content, zoom and loading. The
 * pages that set them one by one (PromoWebFragment, ThaiChanaWebFragment) set the same values.
 */
object WebViewSettings {

    /**
     * Sets what the page may run and how it is laid out; returns the settings for the next steps.
     */
    fun enableContent(
        webView: WebView,
        javaScript: Boolean,
        domStorage: Boolean,
        overviewMode: Boolean,
        wideViewPort: Boolean
    ): WebSettings = webView.settings.apply {
        // Written inside apply, so the returned object is the same WebSettings instance that was
        // just changed.
        javaScriptEnabled = javaScript
        domStorageEnabled = domStorage
        loadWithOverviewMode = overviewMode
        useWideViewPort = wideViewPort
    }

    fun setZoom(
        settings: WebSettings,
        supportZoom: Boolean,
        displayControls: Boolean,
        builtInControls: Boolean
    ) {
        settings.setSupportZoom(supportZoom)
        // Zoom controls appear only while built-in zoom is on; displayControls then decides
        // whether the on-screen buttons are shown with it.
        settings.displayZoomControls = displayControls
        settings.builtInZoomControls = builtInControls
    }

    fun setLoading(
        settings: WebSettings,
        algorithm: WebSettings.LayoutAlgorithm,
        loadImages: Boolean,
        scriptsOpenWindows: Boolean,
        contentAccess: Boolean
    ) {
        settings.layoutAlgorithm = algorithm
        settings.loadsImagesAutomatically = loadImages
        settings.javaScriptCanOpenWindowsAutomatically = scriptsOpenWindows
        settings.allowContentAccess = contentAccess
    }
}
