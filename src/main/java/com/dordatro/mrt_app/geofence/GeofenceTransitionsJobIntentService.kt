/*
 * Turns geofence events delivered by Play services into reminder notifications. onHandleWork reads
 * the event from the intent and stops on an error code. On an enter transition it looks up the
 * saved reminder whose request id matches the first triggering geofence. When that reminder has a
 * name and a location, it posts a notification whose tap opens MainActivity with the location
 * attached, creating the notification channel first on Android O and later.
 */
package com.dordatro.mrt_app.geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Parcel
import android.util.Log
import androidx.core.app.NotificationCompat
import com.dordatro.mrt_app.MainApplication
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.main.MainActivity
import androidx.core.app.JobIntentService
import androidx.core.app.TaskStackBuilder
import com.google.android.gms.internal.location.zzbj
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

class GeofenceTransitionsJobIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val errorCode = intent.getIntExtra("gms_error_code", -1)
        // Only enter, exit and dwell transitions are kept, anything else becomes -1
        val transition = when (val extra = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1)) {
            1, 2, 4 -> extra
            else -> -1
        }
        // Triggering geofences arrive as a list of marshalled parcels
        val serializedGeofences =
            intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list") as ArrayList<*>?
        val geofences: ArrayList<Geofence>? = if (serializedGeofences == null) {
            null
        } else {
            ArrayList<Geofence>(serializedGeofences.size).apply {
                for (i in 0 until serializedGeofences.size) {
                    val bytes = serializedGeofences[i] as ByteArray
                    val parcel = Parcel.obtain()
                    parcel.unmarshall(bytes, 0, bytes.size)
                    parcel.setDataPosition(0)
                    val geofence = zzbj.CREATOR.createFromParcel(parcel)
                    parcel.recycle()
                    add(geofence)
                }
            }
        }
        val location =
            intent.getParcelableExtra<Location>("com.google.android.location.intent.extra.triggering_location")
        val event = GeofencingEvent.fromIntent(intent)!!
        // GeofencingEvent reports -1 as its error code when there is no error, so any other value
        // ends the work with only a log line.
        if (event.errorCode != -1) {
            Log.e("GeoTrIntentService", resources.getString(R.string.error))
            return
        }
        val geofenceList = event.triggeringGeofences!!
        // Transition 1 is entry; exit and dwell events fall through without a notification.
        if (event.geofenceTransition == 1) {
            val application = application as MainApplication
            // The getter parses the stored JSON afresh, so this reflects the latest saveReminders
            // call.
            val reminders = application.reminderRepository.reminders
            // Only the first triggering geofence is matched, by its request id, so a second
            // geofence fired in the same event raises no notification.
            val alarm = reminders.firstOrNull { it.requestId == geofenceList[0].requestId }
            // A reminder missing its name or location, or no matching reminder at all, posts
            // nothing.
            if (alarm?.name != null && alarm.location != null) {
                val intentMain = Intent(applicationContext, MainActivity::class.java)
                intentMain.putExtra("EXTRA_LAT_LNG", alarm.location)
                val pendingIntent = TaskStackBuilder.create(this).run {
                    // addParentStack places MainActivity's declared parent activities beneath the
                    // intent, so Back from the opened screen walks that chain.
                    addParentStack(ComponentName(applicationContext, MainActivity::class.java))
                    addNextIntent(intentMain)
                    // The request code is the clock in milliseconds modulo 10000, so 0 to 9999; at
                    // 123456789 ms it is 6789. FLAG_UPDATE_CURRENT replaces the extras of an
                    // existing PendingIntent with the same code.
                    getPendingIntent((System.currentTimeMillis() % 10000).toInt(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
                val notification = NotificationCompat.Builder(this, "com.dordatro.mrt_app.channel").run {
                    setSmallIcon(R.mipmap.ic_launcher)
                    setContentTitle(alarm.name)
                    setContentIntent(pendingIntent)
                    setAutoCancel(true)
                    build()
                }
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Channels exist only from Android O; there the channel is created once, when the
                // manager does not have it yet, so the notify below has a channel to post to.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationReminder =
                        notificationManager.getNotificationChannel("com.dordatro.mrt_app.channel")
                    if (notificationReminder == null) {
                        val name = getString(R.string.notification_remnd_destination)
                        val channel = NotificationChannel("com.dordatro.mrt_app.channel", name, NotificationManager.IMPORTANCE_DEFAULT)
                        notificationManager.createNotificationChannel(channel)
                    }
                }
                // The notification id uses the same modulo-10000 clock value, so ids fall between
                // 0 and 9999.
                notificationManager.notify((System.currentTimeMillis() % 10000).toInt(), notification)
            }
        }
    }
}
