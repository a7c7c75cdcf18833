/*
 * Forwards each geofencing intent untouched to a JobIntentService, so the work runs off the main
 * thread after onReceive returns.
 */
package com.dordatro.mrt_app.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * Receives the geofencing events of ReminderRepository's PendingIntent and hands each one to
 * GeofenceTransitionsJobIntentService, which posts the reminder notification.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        JobIntentService.enqueueWork(context, GeofenceTransitionsJobIntentService::class.java, JOB_ID, intent)
    }

    companion object {
        /**
         * All enqueues for one service class must share one job id, so keep this constant.
         */
        const val JOB_ID = 573
    }
}
