/*
 * Holds a MoreWorker built from the context and an optional listener.
 */
package com.dordatro.mrt_app.ui.more

import android.content.Context

import app.more.MoreListener

class MoreInteractor(context: Context) {
    var worker: MoreWorker = MoreWorker(context)
    var listener: MoreListener? = null

}
