package geofence

import com.google.android.gms.maps.model.LatLng
import java.util.UUID

/**
 * An arrival reminder: a circle of [radius] metres around [location], named after its station.
 * [requestId] is the id its geofence is registered under; ReminderRepository stores reminders as JSON.
 */
data class Reminder(
    var location: LatLng?,
    var radius: Double?,
    var name: String?,
    val requestId: String = UUID.randomUUID().toString()
)
