/*
 * Wraps one dialog from ProgressDialogs. show and hide check isShowing first, so a repeated call
 * of either does nothing more.
 */
package com.dordatro.mrt_app.customs

import android.app.Dialog
import android.content.Context
import dialogs.ProgressDialogs

/**
 * A screen's own loading dialog: show() while it waits, hide() when the answer comes.
 */
class MyProgress(context: Context) {

    private val dialog: Dialog = ProgressDialogs.createDialog(context)

    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    /** Dismisses the dialog, so none is left attached when the screen goes away. */
    fun hide() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
