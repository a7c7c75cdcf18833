package app.overlay

import android.animation.ValueAnimator
import com.scandit.datacapture.barcode.A2

class AnimationFanOutListener(
    private val animations: Collection<(Float) -> Unit>,
    private val updateListener: (Float) -> Unit
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Notifies the occurrence of another frame of the animation.
     *
     * @param animation The animation that produced the new frame.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // reads A2's static state before dispatching
        A2.f
        val progress = animation.animatedValue as Float
        for (animationUpdate in animations) {
            animationUpdate(progress)
        }
        updateListener(progress)
    }
}
