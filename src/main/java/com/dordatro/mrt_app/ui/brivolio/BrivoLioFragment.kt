/*
 * Shows a member web page in a WebView and switches the header between guest and member controls
 * based on the stored member id. initViews creates the progress dialog, view models and navigator
 * and wires the click listeners. It then calls updateTabs and loadWebView, both of which need
 * progress to exist. The page URL combines the language preference with the member id. webClient
 * hides the page on load errors, retries once, and opens the login activity when a particular link
 * loads. onResume refreshes the header and requests objective and consent data for a stored card
 * id, and two bus subscriptions live until onDestroy.
 */
package com.dordatro.mrt_app.ui.brivolio

import app.base.BaseFragment
import app.base.RxBus
import app.base.ViewClickListener

import app.topup.viewmodel.TermsAndConditionsViewModel
import app.topup.viewmodel.PrivacyViewModel

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProvider

import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.brivolio.login.LoginBrivoLioActivity
import com.dordatro.mrt_app.utils.SharedPrefUtils

import events.CashContext
import event.LogoutEvent as MemberEvent

import navigation.NavigatorConfig
import navigation.ClubNavigator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import util.ApiUrls
import util.provideLaziness
import logging.Logger

import kotlinx.android.synthetic.main.fragment_mrt_club.*

class BrivoLioFragment : BaseFragment(),
    View.OnClickListener {

    private lateinit var progress: MyProgress
    private var navigator: ClubNavigator? = null
    // Set by onReceivedError and cleared on every onLoadResource, so onPageFinished only hides the
    // page if no resource loaded after the last error.
    private var hasLoadError: Boolean = false
    // Limits the error retry to a single reload per loadWebView call; loadWebView resets it before
    // loading.
    private var errorReloaded: Boolean = false
    lateinit var viewmodel: TermsAndConditionsViewModel

    lateinit var clubViewModel: PrivacyViewModel

    // Becomes true once the login activity has been started from the button or the web link. From
    // then on the left icon always leaves the screen instead of stepping back through web history.
    private var loginRequested: Boolean? = false

    override fun initViews() {
        btnLogin.visibility = View.VISIBLE
        // progress must be assigned here, before updateTabs and loadWebView, because both call
        // progress.hide() on the lateinit field.
        progress = MyProgress(requireContext())
        viewmodel = ViewModelProvider(this)[TermsAndConditionsViewModel::class.java]
        clubViewModel = ViewModelProvider(this)[PrivacyViewModel::class.java]
        BrivoLioInteractor(requireContext())
        val config = NavigatorConfig(0, null)
        // The navigator must be set before any click or web link reaches the login branches, which
        // dereference it with !!.
        navigator = ClubNavigator(requireActivity())
        config.listener = this

        imgLeftIcon.setOnClickListener(this)
        btnLogin.setOnClickListener(this)
        updateTabs()
        loadWebView()
    }

    // Returns "0" when no member id is stored, and the rest of the fragment treats "0" as a guest.
    fun getMemberId(): String {
        return (provideLaziness(requireContext()).value as SharedPrefUtils).getString(
            "pref_member_id",
            "0"
        )
    }


    // With language 1 and member id 42 this yields brivoLioUrl + "th/42". Any other language value
    // gives "en", so a guest in English gets brivoLioUrl + "en/0".
    fun getWebUrl(): String {
        val langCode = if (SharedPrefs(requireContext()).getApplicationPrefs().language == 1) "th" else "en"
        return "${ApiUrls.brivoLioUrl}$langCode/${getMemberId()}"
    }


    fun loadWebView() {
        progress.hide()

        wbView.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
            }
            // Passing true also clears cached disk files, so each load fetches the page again.
            clearCache(true)
            errorReloaded = false
            webViewClient = webClient
            loadUrl(getWebUrl())
        }
    }


    // Shows the login tab for guests and the profile icon for signed-in members
    fun updateTabs() {
        // Compares against the "0" default from getMemberId; any other stored value shows the
        // member icon.
        if (getMemberId() != "0") {
            tabLogin.visibility = View.GONE
            imgRightIcon.visibility = View.VISIBLE
            imgRightIcon.setImageResource(R.mipmap.img_icon_user_mrt_club)
            imgRightIcon.setOnClickListener(ViewClickListener(this, 5))
        } else {
            tabLogin.visibility = View.VISIBLE
            imgRightIcon.visibility = View.GONE
        }
        progress.hide()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the member id on every resume, so an id stored while the fragment was not
        // resumed is reflected in the header.
        updateTabs()

        // Defaults to an empty string, in which case both requests below are skipped.
        cardId = (provideLaziness(requireContext()).value as SharedPrefUtils).getString("pref_member_card_id", "")
        Logger.d("MemberID$cardId")

        if (cardId.isNotEmpty()) {
            viewmodel.getObjective(0, cardId)
            viewmodel.objectiveData.observe(this) { }
            viewmodel.objectiveError.observe(this) { }
        }

        if (cardId.isNotEmpty()) {
            viewmodel.getConsent(0, cardId)
            viewmodel.consentData.observe(this) { }
            viewmodel.consentError.observe(this) { }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_mrt_club

    private var cardId: String = ""

    private val webClient = object : WebViewClient() {

        override fun onLoadResource(view: WebView?, url: String?) {
            hasLoadError = false
            // Catches the custom-scheme link when the page loads it as a resource and opens the
            // native login screen.
            if (!url.isNullOrBlank() && url == "exampleapp://login.example") {
                val nav = navigator!!
                nav.activity.startActivity(Intent(nav.activity, LoginBrivoLioActivity::class.java))
                loginRequested = true
            }
        }

        // The progress dialog is hidden whether or not the load failed. A page with a reported
        // error stays hidden rather than showing the WebView error content.
        override fun onPageFinished(view: WebView?, url: String?) {
            progress.hide()
            if (hasLoadError) {
                view?.visibility = View.GONE
            } else {
                super.onPageFinished(view, url)
                view?.visibility = View.VISIBLE
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progress.show()
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            hasLoadError = true
            // Reloads the same page once after the first reported error; later errors do not
            // repeat the load.
            if (!errorReloaded) {
                errorReloaded = true
                // Loads the same language and member URL again; onPageStarted shows progress for
                // the retry.
                wbView.loadUrl(getWebUrl())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Disposed here rather than in onDestroyView because both subscriptions are created with
        // the fragment instance, not its view.
        memberSubscription.dispose()
        cardSubscription.dispose()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgLeftIcon -> {
                // After a login request the web history is ignored and the activity handles back.
                if (loginRequested!!) {
                    activity?.onBackPressed()
                } else {
                    if (wbView.canGoBack()) {
                        wbView.goBack()
                    } else {
                        activity?.onBackPressed()
                    }
                }
            }
            R.id.btnLogin -> {
                val nav = navigator!!
                nav.activity.startActivity(Intent(nav.activity, LoginBrivoLioActivity::class.java))
                loginRequested = true
            }
        }
    }

    // Subscribes when the fragment is created, before the views exist, and runs updateTabs on the
    // main thread for each MemberEvent that comes while the views exist.
    val memberSubscription = RxBus.eventsOf(MemberEvent::class)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                // updateTabs touches view widgets, so events arriving while the fragment has no
                // view are dropped.
                if (view != null) {
                    updateTabs()
                }
            },
            {
                it.printStackTrace()
            }
        )

    val cardSubscription = RxBus.eventsOf(CashContext::class)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
            },
            {
                it.printStackTrace()
            }
        )

}
