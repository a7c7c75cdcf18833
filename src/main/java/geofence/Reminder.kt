package geofence

import com.google.android.gms.maps.model.LatLng

/**
 * An arrival reminder: a circle of [radius] metres around [location], named after its station.
 * [requestId] is the id its geofence is registered under, its station's code, so that a station's
 * pop-up opened again adds and removes the same fence; ReminderRepository stores reminders as JSON.
 */
data class Reminder(
    var location: LatLng?,
    var radius: Double?,
    var name: String?,
    var requestId: String = ""
)
