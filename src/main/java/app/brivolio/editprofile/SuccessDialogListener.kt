/*
 * Steps back through the fragment's navigation holder when it has one, and otherwise through the
 * activity's own back handling.
 */
package app.brivolio.editprofile

import address.AlertDialogHelper

/**
 * OK of the "profile updated" message: leaves the edit screen for the one it was opened from.
 */
class SuccessDialogListener(private val fragment: EditProfileFragment) : AlertDialogHelper.OnConfirmListener {
    override fun onConfirm() {
        fragment.navigation?.onBackPressed() ?: fragment.requireActivity().onBackPressed()
    }
}
