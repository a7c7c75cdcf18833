/*
 * Completion callback that restarts the RippleView's animation with itself as the next completion,
 * a loop that ends once isRunning turns false.
 */
package app.overlay

/**
 * Runs when one ripple of a [RippleView] ends: while the view is still running, the next ripple
 * starts from a full, unscaled ring, so the pulse repeats until stop.
 */
class RippleCompletion(private val view: RippleView) : () -> Unit {
    override fun invoke() {
        if (!view.isRunning) return
        view.alpha = 1f
        view.scale = 0f
        view.invalidate()
        view.startAnimation(this)
    }
}
