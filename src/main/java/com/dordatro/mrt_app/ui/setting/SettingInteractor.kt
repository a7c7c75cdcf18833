/*
 * Creates a SettingWorker from the given context during construction and keeps no reference to it.
 */
package com.dordatro.mrt_app.ui.setting

import android.content.Context

class SettingInteractor(context: Context) {
    init {
        SettingWorker(context)
    }
}
