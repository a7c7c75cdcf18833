/*
 * Handles an alert button click by mode: mode 0 dismisses and then confirms, while any other mode
 * leads to onNegative.
 */
package address

import android.content.DialogInterface

class DialogButtonListener(val dismissOnClick: Boolean, val owner: AlertDialogHelper, val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(mode){
            0-> {
                dialog.dismiss()
                if (dismissOnClick) {
                    owner.confirmListener!!.onConfirm()
                }
            }
            else -> {
                // With dismissOnClick false, a non-zero mode skips both the dismiss call and the
                // callback. When it is true, the owner's choiceListener must be set.
                if(dismissOnClick){
                    dialog.dismiss()
                    owner.choiceListener!!.onNegative()
                }
            }
        }
    }

}
