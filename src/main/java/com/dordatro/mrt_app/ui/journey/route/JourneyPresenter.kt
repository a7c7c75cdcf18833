/*
 * Holds a context and a nullable JourneyFragment that callers assign.
 */
package com.dordatro.mrt_app.ui.journey.route

import android.content.Context
import app.journey.JourneyFragment

class JourneyPresenter(val context: Context) {

    var view: JourneyFragment? = null

}
