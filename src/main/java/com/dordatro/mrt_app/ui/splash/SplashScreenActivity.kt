/*
 * Splash screen that applies the saved language before any resources load, then builds a Retrofit
 * client and hands it to ApiClientHolder. It also requests the Firebase instance id, asks for a
 * device token, and checks the network. When connected, it waits one second on a Timer thread and
 * then starts a Remote Config fetch, passing the result to SplashTaskListener and
 * SplashFailureListener. When offline, it shows a retry dialog that runs the check again.
 * navigateToMain opens MainActivity and closes this screen.
 */
package com.dordatro.mrt_app.ui.splash

import dialogs.RetryDialog as NetworkErrorDialog
import dialogs.RetryListener
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.LocaleList
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.main.MainActivity
import com.dordatro.mrt_app.utils.UtilsNetwork
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import util.ApiUrls
import app.home.FcmTokenListener
import logging.Logger
import app.network.RetrofitService
import app.network.TypedRequestInterceptor
import presentation.SplashPresenter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.splash.ApiClientHolder
import splash.DeviceTokenCallbacks
import app.splash.SplashFailureListener
import app.splash.SplashTaskListener
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class SplashScreenActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * lateinit, so it must be assigned in onCreate before fetchDeviceToken reads it; reading it
     * earlier throws.
     */
    lateinit var interactor: ApiClientHolder

    var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Assigned only inside the timer task, so reading it before that task runs throws.
     */
    lateinit var trace: Trace

    var dialog: NetworkErrorDialog? = null

    override fun attachBaseContext(newBase: Context) {
        // A stored language of 1 picks Thai; any other value picks English.
        val local = if (SharedPrefs(newBase).applicationPrefs.language == 1) Locale("th") else Locale("en")
        val configuration = newBase.resources.configuration
        configuration.setLocale(local)
        val localeList = LocaleList(local)
        // Sets the process-wide default locale list, so locale lookups outside this context also
        // see the chosen language.
        LocaleList.setDefault(localeList)
        val context = newBase.createConfigurationContext(configuration)
        val contextWrapper = ContextWrapper(context)
        // The base context comes from a context built on the modified configuration, so this
        // activity's resources resolve strings in the chosen language.
        super.attachBaseContext(contextWrapper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // One-minute read, write and connect timeouts on the HTTP client.
        val unit = TimeUnit.MINUTES
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.readTimeout(1L, unit)
        clientBuilder.writeTimeout(1L, unit)
        clientBuilder.connectTimeout(1L, unit)
        clientBuilder.interceptors().add(TypedRequestInterceptor.SECOND)
        val client = clientBuilder.build()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(ApiUrls.apiUrl).client(client).addConverterFactory(GsonConverterFactory.create())
        val newsService = retrofitBuilder.addCallAdapterFactory(
            RxJava2CallAdapterFactory.create()
        ).build().create(RetrofitService::class.java)
        interactor = ApiClientHolder(this, newsService)
        val splashPresenter = SplashPresenter()
        splashPresenter.attachView(this)

        // The instance id is requested asynchronously; FcmTokenListener receives the completed
        // task.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(FcmTokenListener(this, 1))

        val sharePreference = PreferenceManager.getDefaultSharedPreferences(this)
        // Only logs the stored "language" boolean, which defaults to true when absent; the locale
        // is chosen from SharedPrefs, not from this value.
        Logger.log("LanguageUtil > " + sharePreference.getBoolean("language", true))

        interactor.fetchDeviceToken(DeviceTokenCallbacks)
        checkForUpdate()
    }

    /**
     * Each call checks connectivity anew, so retries keep looping through the dialog until a
     * connection is found.
     */
    fun checkForUpdate() {
        if (UtilsNetwork(this).isConnected()) {
            // The delay is 1000 ms, and run executes on the Timer's own thread, not the main
            // thread.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    trace = Trace.create("check_update_app")
                    trace.start()

                    remoteConfig = FirebaseRemoteConfig.getInstance()
                    val configSettings = FirebaseRemoteConfigSettings.Builder().build()
                    val settingsConfig = remoteConfig
                    if (settingsConfig != null) {
                        settingsConfig.setConfigSettingsAsync(configSettings)
                    }
                    // Minimum fetch interval: none in developer mode
                    val cacheExpiration = if (remoteConfig?.info?.configSettings?.isDeveloperModeEnabled!!) 0L else 1L
                    val fetchConfig = remoteConfig
                    if (fetchConfig != null) {
                        // fetch takes the cache expiration in seconds. The completion listener is
                        // scoped to this activity and is removed if the activity stops first; the
                        // failure listener is not scoped.
                        val fetchTask = fetchConfig.fetch(cacheExpiration)
                        fetchTask.addOnCompleteListener(this@SplashScreenActivity,
                            SplashTaskListener(this@SplashScreenActivity)
                        ).addOnFailureListener(SplashFailureListener(this@SplashScreenActivity))
                    }
                }
            }, 1000)
        } else {
            // Each offline call replaces the dialog field with a new dialog, and onRetry dismisses
            // whichever dialog the field holds at that moment.
            dialog = NetworkErrorDialog(this, object : RetryListener {
                override fun onRetry() {
                    dialog?.dismiss()
                    checkForUpdate()
                }
            })
            dialog!!.show()
        }
    }

    fun navigateToMain() {
        startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java))
        // finish removes the splash screen, so pressing Back in MainActivity does not return here.
        finish()
    }
}
