/*
 * A full-size dialog that shows a consent document in a WebView and records the user's agreement.
 * setupDialogViews creates two view models, configures the WebView, reads userId and starts two
 * requests. The first, consent by id, yields either inline HTML or a URL; the second yields the
 * termsIOS URL. Both results load into the same WebView, so whichever arrives last is what is
 * shown. Reaching the end of the scroll view enables the agree button, and onClick then acts on
 * requestType. All view lookups go through viewCache, which is emptied when the view is destroyed.
 */
package app.consent

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.base.BaseDialogFragment
import app.model3.IsAcceptModel
import app.observers.ConsentErrorObserver as AcceptMessageObserver
import app.topup.viewmodel.PrivacyViewModel
import app.topup.viewmodel.TermsAndConditionsViewModel

import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.EndDetectingScrollView
import com.dordatro.mrt_app.customs.SharedPrefs

import app.observers.ConsentErrorObserver as ErrorObserver

class PrivacyFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Read with !! for requestType 1 and 2, so setListener must be called before the user can
     * agree in those modes.
     */
    private var listener: PrivacyListener? = null
    /**
     * Selects the agree behaviour: 1 sends an accept and waits for the result, 2 closes and
     * notifies at once, and any other value only closes.
     */
    var requestType = 0
    var personalId = ""
    /**
     * Sent as the first argument of getConsentById and as consentType in the accept request.
     */
    var flowType = 0
    lateinit var viewModel: TermsAndConditionsViewModel
    /**
     * Starts at DEFAULT_FLAG (0) and is replaced in setupDialogViews before either request is
     * sent.
     */
    private var userId = DEFAULT_FLAG
    private val viewCache = mutableMapOf<Int, View>() // Cache views
    lateinit var privacyViewModel: PrivacyViewModel


    companion object {
        private const val DEFAULT_FLAG = 0
    }

    override fun setupDialogViews() {
        viewModel = ViewModelProvider(this).get(TermsAndConditionsViewModel::class.java)
        privacyViewModel = ViewModelProvider(this).get(PrivacyViewModel::class.java)

        (findCachedView(R.id.btnAgree) as TextView).setOnClickListener(this)
        (findCachedView(R.id.imgLeftIcon) as ImageView).setOnClickListener(this)

        val webView = findCachedView(R.id.webView) as WebView
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = false
        webSettings.allowContentAccess = false
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

       // userId takes the value of getLanguage() from the application prefs and is passed to both
       // consent requests.
       userId = SharedPrefs(requireContext()).getApplicationPrefs().getLanguage()


        viewModel.getConsentById(flowType, userId, personalId)
        viewModel.consentByIdData.observe(this) { response ->
            response.consent?.firstOrNull()?.let {
                // Only the first consent entry is used. Type 3 treats description as an HTML body;
                // any other type treats it as a URL, and a null description loads an empty string.
                when (it.consentType) {
                    3 -> {
                        // The fragment is wrapped in a fixed page with justified text and set
                        // background and text colours before loading, with no base URL.
                        webView.loadDataWithBaseURL(null, "<html><head></head><body style=\"text-align: justify;background-color: #00000000; color: #000000;\">" + it.description + "</body></html>", "text/html", "utf-8", null)
                    }
                    else -> {
                        webView.loadUrl(it.description ?: "")
                    }
                }

            }
        }
        viewModel.consentByIdError.observe(this, ErrorObserver)

        viewModel.getConsent(userId, personalId)
        viewModel.consentData.observe(this){
            showLoadingView()
            // A null termsIOS loads an empty string.
            webView.loadUrl(it.termsIOS ?: "")
            dismissLoadingView()
        }

        val whichFrameLayout = findCachedView(R.id.scrollView) as EndDetectingScrollView
        // The button is found through the cache with a safe cast, so a missing view is skipped
        // instead of throwing.
        whichFrameLayout.setScrollEndingListener {
            (findCachedView(R.id.btnAgree) as? TextView)?.isEnabled = true
        }
    }

    /**
     * A cache hit returns at once. On a miss the id is looked up in the current view, and only a
     * non-null result is stored. Before the view exists, or for an unknown id, the result is null.
     */
    override fun findCachedView(id: Int): View? {
        return viewCache[id]
            ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a recreated view never gets views from the old hierarchy.
        viewCache.clear()
    }





    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnAgree -> {
                // For type 1 the dialog stays open until the accept result arrives; the result
                // observer below dismisses it.
                if (requestType != 1) dismiss()
                // The observers are attached after the request is sent. The success observer both
                // closes the dialog and calls the listener.
                if (requestType == 1) {

                    privacyViewModel.getInsertConsentAccept(IsAcceptModel(
                        consentType = flowType,
                        personalId = personalId,
                        isAccept = true
                    ))
                    privacyViewModel.acceptResult.observe(this, {

                        dismiss()
                        listener!!.onAgree()



                    })
                    // Accept errors go to ConsentErrorObserver under its alias; the dialog stays
                    // open in that case.
                    privacyViewModel.errorMessage.observe(this, AcceptMessageObserver)

                }
                else if (requestType == 2) listener!!.onAgree()

            }
            R.id.imgLeftIcon -> // close
                dismiss()
        }
    }

    /**
     * Does the same as the clearing in onDestroyView, for callers of the base class.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }


    override fun getDialogLayoutId() = R.layout.activity_mrt_privacy


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Applied once the activity exists, so the dialog fills the screen.
        setFullSize()
    }

    fun setListener(listener: PrivacyListener) {
        this.listener = listener
    }

    interface PrivacyListener {
        fun onAgree()
    }


}
