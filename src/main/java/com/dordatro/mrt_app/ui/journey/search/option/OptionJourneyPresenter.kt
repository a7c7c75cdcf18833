/*
 * Keeps a nullable view reference, which OptionJourneyActivity sets to itself in setupViews.
 */
package com.dordatro.mrt_app.ui.journey.search.option

import android.content.Context

class OptionJourneyPresenter(context: Context) {

    var view: OptionJourneyActivity? = null

}
