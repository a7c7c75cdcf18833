/*
 * The alert is built once in the constructor, so show and dismiss act on the same instance; since
 * it cannot be cancelled, a Retry tap both closes it and calls onRetry.
 */
package dialogs

import android.app.AlertDialog
import android.content.Context
import com.dordatro.mrt_app.R

/**
 * Tells the user there is no network; its Retry button hands over to the listener, which checks
 * again.
 */
class RetryDialog(context: Context, listener: RetryListener) {

    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setMessage(R.string.no_network_message)
        .setPositiveButton(R.string.retry) { _, _ -> listener.onRetry() }
        .setCancelable(false)
        .create()

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
