/*
 * Builds AlertDialogs whose OK button reports to this helper's confirmListener through
 * OkClickListener or DialogButtonListener. Whenever dismissOnClick is true, the listener must be
 * set before OK is tapped, or the force-unwrap throws.
 */
package address

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.dordatro.mrt_app.R

class AlertDialogHelper {

    var confirmListener: OnConfirmListener? = null
    /**
     * Read only by ConfirmClickListener and by the non-zero modes of DialogButtonListener. It has
     * no setter, so callers assign it directly.
     */
    var choiceListener: OnChoiceListener? = null

    /**
     * Cancel only dismisses the dialog and never reaches confirmListener.
     */
    fun showConfirmDialog(context: Context, message: String, dismissOnClick: Boolean) {
        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok,
                        OkClickListener(dismissOnClick, this)
                )
                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener({ dialogInterface: DialogInterface, i: Int ->
                    dialogInterface.dismiss()
                }))
                .show()
    }

    /**
     * Mode 0 of DialogButtonListener gives the same OK behaviour as OkClickListener; this dialog
     * has no cancel button.
     */
    fun showMessageDialog(context: Context, message: String, dismissOnClick: Boolean) {
        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok,
                        DialogButtonListener(dismissOnClick, this, 0)
                )
                .show()
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        confirmListener = listener
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    interface OnChoiceListener {

        fun onPositive()
        fun onNegative()
    }
}
