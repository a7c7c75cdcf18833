/*
 * Loads the application preferences from SharedPrefs once, as soon as a presenter is built with a
 * context.
 */
package com.dordatro.mrt_app.ui.info

import android.content.Context
import info.InfoFragment
import com.dordatro.mrt_app.customs.SharedPrefs

class InfoPresenter(context: Context) {
    var prefs: InfoFragment? = null

    init {
        SharedPrefs(context).applicationPrefs.load()
    }
}
