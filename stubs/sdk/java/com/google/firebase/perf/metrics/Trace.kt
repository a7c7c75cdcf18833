// Stand-in for Firebase Performance Monitoring's Trace (firebase-perf, not served): records when a named
// trace starts and stops, instead of sending it to the Performance console.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log

/** A named span of time in the app; started once and stopped once. */
class Trace private constructor(val name: String) {
    /** Elapsed realtime in milliseconds when the trace started and stopped; null until then. */
    var startTimeMillis: Long? = null
        private set
    var stopTimeMillis: Long? = null
        private set

    @Synchronized
    fun start() {
        if (startTimeMillis != null) {
            Log.e(TAG, "Trace '$name' has already started, should not start again!")
            return
        }
        startTimeMillis = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun stop() {
        if (startTimeMillis == null) {
            Log.e(TAG, "Trace '$name' has not been started so unable to stop!")
            return
        }
        if (stopTimeMillis != null) {
            Log.e(TAG, "Trace '$name' has already stopped, should not stop again!")
            return
        }
        stopTimeMillis = SystemClock.elapsedRealtime()
    }

    companion object {
        private const val TAG = "FirebasePerformance"

        @JvmStatic
        fun create(name: String): Trace = Trace(name)
    }
}
