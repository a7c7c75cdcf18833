/*
 * Reads the app language from SharedPrefs once, at construction, and keeps it in prefValue.
 */
package com.dordatro.mrt_app.ui.journey.search.detail

import android.content.Context
import com.dordatro.mrt_app.customs.SharedPrefs

class RouteDetailWorker(context: Context) {

    val prefValue = SharedPrefs(context).getApplicationPrefs().getLanguage()

}
