package com.dordatro.mrt_app.ui.brivolio

import android.content.Context

/**
 * Builds a BrivoLioWorker once and keeps no reference to it or to the context.
 */
class BrivoLioInteractor(context: Context) {

    init {
        BrivoLioWorker(context)
    }


}
