package app.passport

import app.ui.dialog.ConfirmDialog
import kotlin.jvm.internal.Lambda

internal class ConfirmActionHandler(
        private val onResult: ((Boolean) -> Unit)?,
        private val owner: ConfirmDialog
) : Lambda<Unit>(1), (String) -> Unit {

    /**
     * Any action other than the confirm action leaves onResult uncalled, so a null callback is
     * tolerated.
     */
    override fun invoke(action: String) {
        // Only a confirmation is reported; the dialog is dismissed either way
        if ("ACTION_CONFIRM" == action) {
            onResult?.invoke(true)
        }
        owner.dismissSilently()
    }
}
