/*
 * Writes one debug line per arrival, tagged with the package name; the application is used only
 * for that tag, and nothing in the notification is changed.
 */
package com.dordatro.mrt_app.onesignal

import android.app.Application
import android.util.Log
import com.onesignal.OSNotification
import com.onesignal.OneSignal

/**
 * Logs each OneSignal push notification as it arrives; OneSignal itself shows it.
 */
class NotificationReceivedHandler(private val application: Application) : OneSignal.NotificationReceivedHandler {

    override fun notificationReceived(notification: OSNotification) {
        Log.d(application.packageName, "OneSignal notification received: " + notification.androidNotificationId)
    }
}
