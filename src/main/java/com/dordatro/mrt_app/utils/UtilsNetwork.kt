/*
 * activeNetworkInfo is null when there is no default network, and the == true comparison turns
 * that null into false.
 */
package com.dordatro.mrt_app.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a connected network before a screen asks the backend.
 */
class UtilsNetwork(private val context: Context) {

    fun isConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
