/*
 * Copies each float frame into the RippleView's scale and invalidates it so draw rescales the
 * ripple.
 */
package app.overlay

import android.animation.ValueAnimator

class RingProgressUpdater(private val view: RippleView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        view.scale = progress
        view.invalidate()
    }
}
