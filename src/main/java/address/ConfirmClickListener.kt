/*
 * Dismisses the dialog on any click. When dismissOnClick is true, it then calls onPositive on the
 * owner's choiceListener, which must be non-null.
 */
package address

import android.content.DialogInterface

class ConfirmClickListener(val dismissOnClick: Boolean, val owner: AlertDialogHelper) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (dismissOnClick) {
            owner.choiceListener!!.onPositive()
        }
    }

}
