/*
 * Draws a fixed 30-degree arc on an ArcSpinnerView, and the arc's start rotates with the
 * animator's Int value to make a spinning indicator.
 */
package app.overlay

import android.animation.ValueAnimator

class ArcUpdateListener(
    private val owner: ArcSpinnerView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(el: ValueAnimator) {
        val angle = el.animatedValue as Int
        val startAngle = angle.toFloat()
        val sweepAngle = 30f

        val path = owner.progressPath
        path.reset()

        val bounds = owner.arcBounds
        // An angle of 0 starts the arc at the top (-90 degrees), and an angle of 90 starts it at
        // the right.
        path.arcTo(bounds, -90f + startAngle, sweepAngle)

        owner.invalidate()
    }
}
