/*
 * Checks and requests runtime permissions for an activity and reports one outcome to a callback.
 * requestPermissions stores the callback and asks only for the missing permissions. The activity
 * must forward its onRequestPermissionsResult here, where a matching request code with every
 * result granted gives success and anything else gives denial.
 */
package app.support

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHandler{
    /**
     * Defaults to 0; incoming results are matched against this value, so set it before requesting
     * if the activity uses other codes.
     */
    var requestCode = 0
    var callback: PermissionCallback? = null
    var activity: Activity? = null

    /**
     * Asks for the permissions not yet granted; the callback hears the outcome through
     * onRequestPermissionsResult, or at once when all of them are already granted.
     */
    fun requestPermissions(activity: Activity, permissions: List<String>, callback: PermissionCallback) {
        this.activity = activity
        this.callback = callback
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onSuccess()
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }

    fun onRequestPermissionsResult(requestCode : Int, permissions : Array<out String>, grantResults : IntArray){

        if(requestCode == this.requestCode) {
            // An empty results array, as when the request is interrupted, counts as denial.
            if(grantResults.isNotEmpty()) {
                for (result in grantResults) {
                    // One refused permission is enough to report denial and stop.
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        callback?.onDenied()
                        return
                    }
                }
                callback?.onSuccess()
            } else {
                callback?.onDenied()
            }

        }

    }

    interface PermissionCallback {
        fun onSuccess()
        fun onDenied()
    }
}
