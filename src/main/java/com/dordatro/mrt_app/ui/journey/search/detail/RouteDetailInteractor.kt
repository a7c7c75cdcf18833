/*
 * Creates its worker from the context and leaves presenter null until a caller assigns it.
 */
package com.dordatro.mrt_app.ui.journey.search.detail

import android.content.Context

class RouteDetailInteractor(context: Context) {

    var worker: RouteDetailWorker = RouteDetailWorker(context)

    var presenter: RouteDetailPresenter? = null

}
