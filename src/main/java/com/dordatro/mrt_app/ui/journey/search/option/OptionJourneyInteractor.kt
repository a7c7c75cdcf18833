/*
 * Holds a presenter, which OptionJourneyActivity assigns after construction, and a worker created
 * from the context.
 */
package com.dordatro.mrt_app.ui.journey.search.option

import android.content.Context

class OptionJourneyInteractor(context: Context) {

    var presenter: OptionJourneyPresenter? = null

    private var worker = OptionJourneyWorker(context)

}
