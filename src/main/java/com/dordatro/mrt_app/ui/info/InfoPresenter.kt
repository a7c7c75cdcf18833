package com.dordatro.mrt_app.ui.info

import android.content.Context
import app.prefs.AppPrefs
import com.dordatro.mrt_app.customs.SharedPrefs

class InfoPresenter(context: Context) {
    var prefs: AppPrefs? = null

    /**
     * The loaded prefs are not kept, so prefs stays null after construction.
     */
    init {
        SharedPrefs(context).applicationPrefs.load()
    }
}
