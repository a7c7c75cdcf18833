/*
 * Turns every incoming Firebase Cloud Messaging message into a system notification. The app name
 * is the title and the message's notification body is the text. Tapping the notification opens
 * MainActivity. On Android O and later, the channel is created before posting.
 */
package com.dordatro.mrt_app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dordatro.mrt_app.ui.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (data.isNotEmpty()) {
        }
        val intent = Intent(this, MainActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, updated on each message. FLAG_IMMUTABLE is required on Android 12 and
        // later.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* request code */, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // One channel, keyed by the package name, is shared by every message.
        val notificationId = packageName
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // A data-only message has no notification part, so the text is null and only the title
        // shows.
        val notificationBuilder = NotificationCompat.Builder(this, notificationId)
            .setSmallIcon(R.drawable.img_icon_mrt)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(remoteMessage.notification?.body)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this runs
            // safely on every message.
            val channel = NotificationChannel(
                notificationId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The id is the current time in seconds, so two messages in the same second share an id
        // and the second replaces the first. For example, 1,700,000,000,400 ms and
        // 1,700,000,000,900 ms both give id 1,700,000,000.
        notificationManager.notify(
            (System.currentTimeMillis() / 1000).toInt() /* ID of notification */, notificationBuilder.build()
        )
    }
}
