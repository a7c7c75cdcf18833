package com.dordatro.mrt_app.ui.splash

import ab.m_2
import dialogs.RetryDialog as NetworkErrorDialog
import dialogs.RetryListener
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.LocaleList
import android.preference.PreferenceManager
import androidx.activity.l_2
import androidx.appcompat.app.e
import ba.x0_2
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.main.MainActivity
import com.dordatro.mrt_app.utils.UtilsNetwork
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.perf.internal.GaugeManager
import com.google.firebase.perf.metrics.Trace
import util.ApiUrls
import fa.k2_2
import app.home.FcmTokenListener
import logging.Logger as Logger2
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import presentation.SplashPresenter
import app.service.RetrofitSetup
import app.service.Utils
import so.d0_2
import app.splash.ApiClientHolder
import splash.DeviceTokenCallbacks
import app.splash.SplashFailureListener
import app.splash.SplashTaskListener
import ua.n3_2
import up.y_2
import vp.g_2
import java.util.Locale
import java.util.Objects
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class SplashScreenActivity : e() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var interactor: ApiClientHolder

    var remoteConfig: se.a_2? = null
    lateinit var trace: Trace

    var dialog: NetworkErrorDialog? = null

    /**
     * Applies the saved language before any resources load: value 1 selects Thai, anything else
     * English.
     */
    override fun attachBaseContext(newBase: Context) {
        val local = if (SharedPrefs(newBase).applicationPrefs.language == 1) Locale("th") else Locale("en")
        val configuration = newBase.resources.configuration
        configuration.setLocale(local)
        val localeList = LocaleList(local)
        // Also sets the process-wide default locale list, so contexts created later follow the
        // same language.
        LocaleList.setDefault(localeList)
        val context = newBase.createConfigurationContext(configuration)
        val contextWrapper = ContextWrapper(context)
        super.attachBaseContext(contextWrapper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // Connect, read and write timeouts on this client are each one minute.
        val unit = TimeUnit.MINUTES
        val clientBuilder = d0_2.a_2()
        clientBuilder.c(1L, unit)
        clientBuilder.e(1L, unit)
        clientBuilder.b(1L, unit)
        clientBuilder.c.add(TypedRequestInterceptor.SECOND)
        val client = d0_2(clientBuilder)
        val retrofitBuilder = y_2.b_2()
        retrofitBuilder.d.add(RetrofitSetup.converterFactory(retrofitBuilder, ApiUrls.apiUrl, client))
        val newsService = Utils.addAndResolve(
            retrofitBuilder.e_3,
            g_2.b(),
            retrofitBuilder,
            RetrofitService::class.java,
            "retrofit.create(RetrofitService::class.java)"
        ) as RetrofitService
        interactor = ApiClientHolder(this, newsService)
        val splashPresenter = SplashPresenter()
        splashPresenter.attachView(this)

        // Registers a listener for the Firebase instance token before the device-token fetch
        // starts.
        FirebaseInstanceId.f().g().c(FcmTokenListener(this))

        val sharePreference = PreferenceManager.getDefaultSharedPreferences(this)
        Logger2.log("LanguageUtil > " + sharePreference.getBoolean("language", true))

        // Update checking starts right after the token request, without waiting for it to finish.
        interactor.fetchDeviceToken(DeviceTokenCallbacks)
        checkForUpdate()
    }

    fun checkForUpdate() {
        if (UtilsNetwork(this).isConnected()) {
            // Runs after a one second delay on a Timer thread, so this body is off the main
            // thread.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    Objects.requireNonNull(ne.a_2.a())
                    trace = Trace("check_update_app", oe.d_2.c(), x0_2(), oe.a_2.e(), GaugeManager.zzbe())
                    trace.start()

                    val app = FirebaseApp.d()
                    app.b()
                    remoteConfig = app.d.a(se.g_2::class.java).a("firebase")
                    val configSettings = se.f_2(se.f_2.a_2(), null)
                    val settingsConfig = remoteConfig
                    if (settingsConfig != null) {
                        m_2.c(settingsConfig.b, n3_2(settingsConfig, configSettings, 4))
                    }
                    // Minimum fetch interval: none in developer mode
                    val cacheExpiration = if (remoteConfig?.b()?.b?.a!!) 0L else 1L
                    val fetchConfig = remoteConfig
                    if (fetchConfig != null) {
                        val fetchHandler = fetchConfig.f
                        val developerModeEnabled =
                            fetchConfig.h.a.getBoolean("is_developer_mode_enabled", false)
                        val fetchTask = fetchHandler.h.c()
                            .n(fetchHandler.e, k2_2(fetchHandler, developerModeEnabled, cacheExpiration))
                        // Once the fetch completes, its result is handed to the remote config on
                        // the config's executor.
                        fetchTask.e(fetchConfig.b) { fetchConfig.d(it) }
                        // Success and failure listeners are bound to this activity, so they are
                        // tied to its lifecycle.
                        fetchTask.u(l_2.g)?.d(this@SplashScreenActivity,
                            SplashTaskListener(this@SplashScreenActivity)
                        )?.f(SplashFailureListener(this@SplashScreenActivity))
                    }
                }
            }, 1000)
        } else {
            // With no connection, the dialog's retry dismisses it and runs the whole check again,
            // opening a new dialog if still offline.
            dialog = NetworkErrorDialog(this, object : RetryListener {
                override fun onRetry() {
                    dialog?.dismiss()
                    checkForUpdate()
                }
            })
            dialog!!.show()
        }
    }

    /**
     * Finishes the splash so back navigation does not return to it.
     */
    fun navigateToMain() {
        startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java))
        finish()
    }
}
