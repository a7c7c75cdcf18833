/*
 * Failure listener for Play services tasks whose behaviour is picked by type. The shared instances
 * for types 0 and 1 drop the exception silently. Any other type, such as LOG_ERROR's 2, logs the
 * exception at error level under the tag OnFail.
 */
package app.base

import android.util.Log
import com.dordatro.mrt_app.ui.main.MainActivity
import com.google.android.gms.tasks.OnFailureListener as TaskConsumer

class FailureHandler(@JvmField val type: Int): TaskConsumer {
    companion object {
        @JvmField
        val IGNORE_ERROR: FailureHandler = FailureHandler(0)

        @JvmField
        val IGNORE_ERROR_ALT: FailureHandler = FailureHandler(1)

        @JvmField
        val LOG_ERROR: FailureHandler = FailureHandler(2)
    }

    override fun onFailure(e: Exception) {
        when (type) {
            0 -> {
            }

            1 -> {
            }

            else -> {
                val fragmentStateManager = MainActivity.fragmentStateManager
                Log.e("OnFail", "getDynamicLink:onFailure", e)
            }
        }
    }
}
