/*
 * Empty class that OptionJourneyInteractor constructs with a Context.
 */
package com.dordatro.mrt_app.ui.journey.search.option

import android.content.Context

class OptionJourneyWorker(context: Context) {

}
