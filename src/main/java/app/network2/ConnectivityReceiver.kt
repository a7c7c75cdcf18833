/*
 * Receiver that, on each broadcast, asks ConnectivityManager for the active network and runs one
 * of two replaceable callbacks, both no-ops until assigned.
 */
package app.network2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

class ConnectivityReceiver : BroadcastReceiver() {

    var onConnected: () -> Unit = {}
    var onDisconnected: () -> Unit = {}

    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // A missing active network (null) counts as disconnected, the same as one that is not
        // connected.
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (isConnected) {
            onConnected()
        } else {
            onDisconnected()
        }
    }
}
