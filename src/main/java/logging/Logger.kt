/*
 * log and d both write at debug level under one tag; i writes at info level.
 */
package logging

import android.util.Log

/**
 * The app's debug log.
 */
object Logger {
    private const val TAG = "MRT"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun d(message: String) = log(message)

    fun i(message: String) {
        Log.i(TAG, message)
    }
}
