/*
 * Declares a class that takes a Context but neither stores nor uses it.
 */
package com.dordatro.mrt_app.ui.setting

import android.content.Context

class SettingWorker(context: Context)
