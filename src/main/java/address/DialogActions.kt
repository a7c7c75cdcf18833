package address

import android.content.DialogInterface

/**
 * Button actions shared by the app's message dialogs.
 */
object DialogActions {
    /** The OK button: closes the dialog. */
    val okListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
}
