/*
 * Holds landmark fragment data and fixes a language code at construction: "th" when the stored
 * language setting is 1, otherwise "en".
 */
package com.dordatro.mrt_app.ui.landmark

import android.content.Context
import app.topup.LandmarkFragment
import com.dordatro.mrt_app.customs.SharedPrefs

class LandmarkPresenter constructor(context: Context) {
    var landmarkData: LandmarkFragment? = null

    val language: String = if (SharedPrefs(context).applicationPrefs.language == 1) {
        "th"
    } else {
        "en"
    }
}
