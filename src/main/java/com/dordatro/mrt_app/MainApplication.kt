/*
 * Sets up the app process once at startup: Hawk storage, Firebase, OneSignal push handling, a
 * default locale taken from the saved language preference, and finally the shared
 * ReminderRepository. Both public fields are lateinit and are assigned only in onCreate, so
 * reading them earlier throws UninitializedPropertyAccessException.
 */
package com.dordatro.mrt_app

import android.app.Application
import android.content.Context
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.geofence.ReminderRepository
import com.dordatro.mrt_app.onesignal.NotificationOpenedHandler
import com.dordatro.mrt_app.onesignal.NotificationReceivedHandler
import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal
import com.orhanobut.hawk.Hawk
import java.util.Locale

class MainApplication : Application() {

    /**
     * Built last in onCreate, after storage, Firebase and OneSignal are initialized, and shared
     * through this application instance.
     */
    lateinit var reminderRepository: ReminderRepository
    lateinit var appContext: Context

    override fun onCreate() {
        super.onCreate()
        appContext = this;
        Hawk.init(this).build()
        // Firebase takes its options from the google_* string resources.
        FirebaseApp.initializeApp(this)
        setupOneSignal()
        val sharedPrefs = SharedPrefs(appContext)
        val applicationPrefs = sharedPrefs.applicationPrefs
        // Language 1 selects Thai; every other value falls back to English.
        val languageCode = when (applicationPrefs.language) {
            1 -> "th"
            else -> "en"
        }
        val locale = Locale(languageCode)
        val context = appContext
        Locale.setDefault(locale)

        val config = context.resources.configuration
        config.setLocale(locale)
        context.createConfigurationContext(config)
        reminderRepository = ReminderRepository(this)

    }

    /**
     * OneSignal shows incoming pushes as system notifications even while the app is in the
     * foreground, and drops the subscription if the user turns notifications off.
     */
    private fun setupOneSignal() {
        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .setNotificationReceivedHandler(NotificationReceivedHandler(this))
            .setNotificationOpenedHandler(NotificationOpenedHandler(this))
            .init()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
