/*
 * Shows one web page in an in-app WebView with a header bar, a back button and an optional share
 * button. A caller builds the fragment through newInstance, which packs the page address, header
 * text, share flag, share subject and image into the arguments bundle. initViews reads these back,
 * sets up the header and the WebView, and then loads the address. A WebViewClient drives a shared
 * progress dialog, showing it when a page starts loading while the activity is alive and hiding it
 * when the page finishes. Each lifecycle callback also hides the dialog, so a pause, stop or view
 * teardown takes it down.
 */
package app.webview

import android.graphics.Bitmap
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import app.base.BaseFragment
import app.base.DynamicLinkHelper

import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress

import holder.ActivityListener

import utils.ImageUtils

class WebPageFragment : BaseFragment() {

    /**
     * Assigned in initViews, and because it is lateinit, reading it before then throws.
     */
    lateinit var progress: MyProgress

    /**
     * Set in onAttach only when the host activity implements ActivityListener, and otherwise stays
     * null.
     */
    var listener: ActivityListener? = null
    var url: String = ""
    var title: String = ""
    var subjectShare = ""
    var showShare = false
    /**
     * Nullable, and the share listener passes an empty string in its place when it is null.
     */
    var imageUrl: String? = ""

    companion object WebPageFactory {
        /**
         * The keys written here must match the ones initViews reads, and key_image ends up in
         * imageUrl for the share link.
         */
        fun newInstance(
            url: String,
            title: String,
            showShare: Boolean,
            strSubject: String,
            image: String
        ): WebPageFragment {
            return WebPageFragment().apply {
                arguments = Bundle().apply {
                    putString("key_url", url)
                    putString("key_title", title)
                    putBoolean("key_share", showShare)
                    putString("key_subject_share", strSubject)
                    putString("key_image", image)
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_webview
    }

    override fun initViews() {
        // With no arguments, every field keeps its default: an empty url and title, and the share
        // button hidden.
        arguments?.let {
            url = it.getString("key_url", "")
            title = it.getString("key_title", "")
            showShare = it.getBoolean("key_share", false)
            subjectShare = it.getString("key_subject_share", "")
            // These values are read but not used by this screen
            val stationCode = it.getString("key_station_ode", "")
            val landId = it.getInt("key_land_id", 0)
            val landName = it.getString("key_land_name", "")
            imageUrl = it.getString("key_image", "")
        }
        progress = MyProgress(requireContext())
        // An empty title switches the header from the text view to the logo icon.
        if (title != "") {
            requireView().findViewById<TextView>(R.id.txtTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtTitle).text = title
        } else {
            requireView().findViewById<ImageView>(R.id.imgLogoIcon).visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.imgLeftIcon).visibility = View.VISIBLE
        // Sizes the back icon through ImageUtils, using the same factor for width and height.
        ImageUtils.setImageSize(requireContext(), 6.2f, 6.2f, requireView().findViewById<ImageView>(R.id.imgLeftIcon))
        requireView().findViewById<ImageView>(R.id.imgLeftIcon).setImageResource(R.mipmap.img_icon_back)
        requireView().findViewById<ImageView>(R.id.imgLeftIcon).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Without the share flag, the right icon is set to GONE, so it takes no space in the
        // layout.
        if (showShare == true) {
            requireView().findViewById<ImageView>(R.id.imgRightIcon).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imgRightIcon).setImageResource(R.mipmap.img_icon_share)
            requireView().findViewById<ImageView>(R.id.imgRightIcon).setOnClickListener(shareClickListener)
        } else {
            requireView().findViewById<ImageView>(R.id.imgRightIcon).visibility = View.GONE
        }
        // The apply block receives a WebSettings-like object from enableContent and tunes zoom,
        // loading, mixed content and caching on it.
        WebViewSettings.enableContent(requireView().findViewById<WebView>(R.id.wbView), true, true, true, true).apply {
            WebViewSettings.setZoom(this, true, false, true)
            WebViewSettings.setLoading(this, WebSettings.LayoutAlgorithm.NORMAL, true, true, true)
            // Mixed content is blocked, and together with no caching and the clearCache call
            // below, each load fetches fresh content over the same scheme as the page.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        requireView().findViewById<WebView>(R.id.wbView).clearCache(true)
        // The client is attached before loadUrl, so the first page load also drives the progress
        // dialog.
        requireView().findViewById<WebView>(R.id.wbView).webViewClient = webClient
        // The dialog starts hidden, and onPageStarted shows it once loading begins.
        progress.hide()
        requireView().findViewById<WebView>(R.id.wbView).loadUrl(url)
    }

    override fun onPause() {
        super.onPause()
        progress.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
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

    override fun onStop() {
        super.onStop()
        progress.hide()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityListener) {
            listener = context
        }
    }

    private val shareClickListener = View.OnClickListener {
        // Builds a dynamic link from the share subject, the page url and the image url, using an
        // empty image when none is set.
        DynamicLinkHelper().createDynamicLink(requireContext(), subjectShare, url, imageUrl ?: "")
    }


    /**
     * Shares the progress dialog with the fragment, showing it on page start and hiding it on page
     * finish.
     */
    private val webClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            // Hides the dialog as soon as any page finishes loading.
            progress.hide()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The dialog is only shown while the activity is alive; a null activity counts as
            // not alive.
            if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                progress.show()
            }
        }

        // Keeps every navigation inside this WebView
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning true tells the WebView that this code handled the load, so the WebView
            // does not load the same address again by itself.
            requireView().findViewById<WebView>(R.id.wbView).loadUrl(url!!)
            return true
        }
    }
}
