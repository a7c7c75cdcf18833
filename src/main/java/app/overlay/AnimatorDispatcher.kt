/*
 * Routes ValueAnimator updates to one of two behaviours chosen by kind. K_ARC grows a progress arc
 * on an ArcSpinnerView, and any other kind copies a Float value into a RippleView's alpha.
 */
package app.overlay

import android.animation.ValueAnimator
import android.view.View

class AnimatorDispatcher(
    private val target: View,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            K_ARC -> {
                val sheet = target as ArcSpinnerView
                val animatedValue = animation.animatedValue as Int
                // An Int value of 359 maps to a sweepAngle of 1, so the animator should run from 0
                // to 359; a value of 180 gives about 0.501 and an arc of 180 degrees.
                val maxSweep = 359f
                sheet.sweepAngle = animatedValue.toFloat() / maxSweep
                val path = sheet.progressPath
                // The path is rebuilt from scratch each frame, starting at -90 degrees, the top.
                // invalidate then triggers a redraw.
                path.reset()
                path.arcTo(sheet.arcBounds, -90f, sheet.sweepAngle * maxSweep)
                sheet.invalidate()
            }
            else -> {
                // Any kind other than K_ARC needs a Float animator and a RippleView target.
                val sheet = target as RippleView
                val animatedValue = animation.animatedValue as Float
                sheet.alpha = animatedValue
            }
        }
    }

    companion object {
        const val K_ARC = 0
    }
}
