/*
 * Empty class whose constructor takes a context and keeps no reference.
 */
package com.dordatro.mrt_app.ui.brivolio

import android.content.Context

class BrivoLioWorker(context: Context) {
}
