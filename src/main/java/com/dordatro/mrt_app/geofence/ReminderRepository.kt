/*
 * Stores reminders as one JSON array in private shared preferences, and holds the geofencing
 * client and the PendingIntent that geofence events are sent through. Reading reminders parses the
 * whole array and saveReminders overwrites it, so callers update by saving a complete list.
 */
package com.dordatro.mrt_app.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.GeofencingClient
import com.google.gson.Gson
import geofence.Reminder

class ReminderRepository(val context: Context) {

    private val preferences = context.getSharedPreferences("ReminderRepository", Context.MODE_PRIVATE)

    private val gson = Gson()

    val reminders: List<Reminder>
        get() {
            // No stored key, or a JSON value that Gson maps to null, yields an empty list.
            val list = if (preferences.contains("REMINDERS")) {
                val jsonFavorites = preferences.getString("REMINDERS", null)
                val remindersArray = gson.fromJson(jsonFavorites, Array<Reminder>::class.java)
                remindersArray?.asList() ?: emptyList()
            } else {
                emptyList()
            }
            return list
        }

    val geofencingClient = GeofencingClient(context)

    val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every use share one PendingIntent to the
        // broadcast receiver; it is mutable because Play services fills in the geofencing event.
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    fun saveReminders(reminders: List<Reminder>) {
        // apply() commits the edit in memory at once and writes to disk in the background, so the
        // next reminders read already sees it.
        return preferences.edit().putString("REMINDERS", gson.toJson(reminders)).apply()
    }

}
