/*
 * Empty class; its constructor takes a context and stores nothing.
 */
package com.dordatro.mrt_app.ui.more

import android.content.Context

class MoreWorker(context: Context) {
}
