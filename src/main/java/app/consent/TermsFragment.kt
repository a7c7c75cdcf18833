/*
 * A full-size dialog that shows the objectives for an id card and records an accept or a decline.
 * setupDialogViews wires the three buttons, configures the WebView the same way PrivacyFragment
 * does, reads userId and requests objectives by flowType, userId and idCard. A ConsentObserver of
 * kind 1 renders the result into the WebView through findCachedView. Agree and cancel send an
 * UpdateConsentAcceptModel that differs only in accept. For both, a ConsentObserver of kind 0
 * closes the dialog and calls listener's onSuccess.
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
import app.model3.UpdateConsentAcceptModel
import app.observers.ConsentErrorObserver as CancelMessageObserver
import app.observers.ConsentErrorObserver as ConsentMessageObserver
import app.observers.ObjectiveErrorObserver
import app.topup.viewmodel.TermsAndConditionsViewModel

import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.R

class TermsFragment : BaseDialogFragment(), View.OnClickListener {
    /**
     * ConsentObserver calls this with !!, so it must be set before an agree or cancel result
     * arrives.
     */
    var listener: TermsListener? = null
    var requestType = 0
    var cardType = 0
    /**
     * Sent both with the objective request and with every consent update.
     */
    var idCard = ""
    /**
     * Replaced by getLanguage() in setupDialogViews before the objective request is sent.
     */
    private var userId = DEFAULT_FLAG
    lateinit var viewModel: TermsAndConditionsViewModel
    var flowType = 0
    private val viewCache = mutableMapOf<Int, View>() // Cache views


    companion object {
        private const val DEFAULT_FLAG = 0

    }

    /**
     * The buttons are cast with as, not as?, so this must run once the dialog view exists or the
     * cast of a null lookup throws.
     */
    override fun setupDialogViews() {

        (findCachedView(R.id.btnCancel) as TextView).setOnClickListener(this)
        (findCachedView(R.id.btnAgree) as TextView).setOnClickListener(this)
        (findCachedView(R.id.imgLeftIcon) as ImageView).setOnClickListener(this)
        // lateinit, so onClick relies on this having run first.
        viewModel = ViewModelProvider(this).get(TermsAndConditionsViewModel::class.java)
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

        userId = SharedPrefs(requireContext()).getApplicationPrefs().getLanguage()



        viewModel.getObjectiveById(flowType, userId, idCard)

        // The observer keeps this fragment and writes into its webView through findCachedView.
        viewModel.objectiveByIdData.observe(this, ConsentObserver(this,1))
        viewModel.objectiveByIdError.observe(this, ObjectiveErrorObserver)


    }

    /**
     * Also used by ConsentObserver. A miss falls back to view lookup and caches only non-null
     * views.
     */
    override fun findCachedView(id: Int): View? {
        return viewCache[id]
            ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so a recreated view is never served views from the previous one.
        viewCache.clear()
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnAgree -> {
                // conditionId is filled from cardType and objectiveId from requestType; the
                // objective list sets both from the tapped objective.
                viewModel.getUpDatePersonalConsent(
                    UpdateConsentAcceptModel(
                        accept = true,
                        conditionId = cardType,
                        idCard = idCard,
                        objectiveId = requestType
                    )
                )
                viewModel.consentResult.observe(this, ConsentObserver(this,0))
                viewModel.consentMessage.observe(this, ConsentMessageObserver)

            }
            R.id.btnCancel -> {
                viewModel.getUpDatePersonalConsent(
                    UpdateConsentAcceptModel(
                        accept = false,
                        conditionId = cardType,
                        idCard = idCard,
                        objectiveId = requestType
                    )
                )
                // A declined consent closes the dialog and tells the listener too, so the list
                // shows the answer.
                viewModel.consentResult.observe(this, ConsentObserver(this,0))
                viewModel.consentMessage.observe(this, CancelMessageObserver)

            }
            // Closes without sending an update, so the listener is not called.
            R.id.imgLeftIcon -> {
                dismiss()
            }
        }
    }

    override fun clearViewCache() {
        // Same clearing as in onDestroyView, exposed for the base class.
        viewCache.clear()
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.activity_teram_and_condition
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set to full size once the activity is created.
        setFullSize()

    }


    /**
     * onSuccess is called after both an accepted and a declined update.
     */
    interface TermsListener {
        fun onSuccess()
    }
}
