/*
 * Places the call directly with ACTION_CALL rather than opening the dialer, which is why it runs
 * only from the permission's success callback; the number is used exactly as given after tel:.
 */
package app.more

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.support.PermissionHandler

/**
 * Permission callback of the More tab's call-center item: once CALL_PHONE is granted it dials the
 * given number; when it is denied no call is made.
 */
class CastController(private val activity: Activity, private val phone: String) :
    PermissionHandler.PermissionCallback {

    override fun onSuccess() {
        activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
    }

    override fun onDenied() {
    }
}
