package app.support

import android.app.Activity
import android.content.pm.PackageManager

class PermissionHandler{
    var requestCode = 0
    var callback: PermissionCallback? = null
    var activity: Activity? = null

    fun onRequestPermissionsResult(requestCode : Int, permissions : Array<out String>, grantResults : IntArray){

        if(requestCode == this.requestCode) {
            if(grantResults.isNotEmpty()) {
                for (result in grantResults) {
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
