/*
 * createDialog returns a fresh dialog on each call without storing it; progressDialog is a
 * separate, process-wide slot for callers to assign.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.dordatro.mrt_app.R

/**
 * Builds the full-screen loading dialog and holds the one that the base screens show.
 */
object ProgressDialogs {

    var progressDialog: Dialog? = null

    /** A spinner over a translucent window that covers the screen and cannot be cancelled. */
    fun createDialog(context: Context): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_progress)
        dialog.window?.setBackgroundDrawableResource(R.color.color_white_alpha)
        dialog.setCancelable(false)
        // The window is sized after the content is set, so the translucent background fills the
        // whole screen.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return dialog
    }
}
