/*
 * Ignores the tap result: every opened notification brings up MainActivity the same way, whatever
 * it carried.
 */
package com.dordatro.mrt_app.onesignal

import android.app.Application
import android.content.Intent
import com.dordatro.mrt_app.ui.main.MainActivity
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal

/**
 * Opens the app on MainActivity when the user taps a OneSignal push notification.
 */
class NotificationOpenedHandler(private val application: Application) : OneSignal.NotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenResult) {
        val intent = Intent(application, MainActivity::class.java)
        // NEW_TASK is required when starting from an Application context; CLEAR_TOP reuses an
        // existing MainActivity and drops the screens above it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        application.startActivity(intent)
    }
}
