/*
 * RetryDialog calls onRetry once per Retry tap, from its click listener.
 */
package dialogs

/** Called when the user asks to try again from the no-network dialog. */
interface RetryListener {
    fun onRetry()
}
