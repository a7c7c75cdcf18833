/*
 * Dismisses the dialog, then calls onConfirm on the owner's confirmListener when dismissOnClick is
 * true; a null listener then throws.
 */
package address

import android.content.DialogInterface

class OkClickListener(val dismissOnClick: Boolean, val owner: AlertDialogHelper) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (dismissOnClick) {
            owner.confirmListener!!.onConfirm()
        }
    }

}
