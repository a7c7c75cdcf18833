package app.overlay

import android.view.View
import android.view.animation.LinearInterpolator
import com.scandit.datacapture.barcode.D2

class FadeRunnable(private val view: View, private val visible: Boolean, private val animated: Boolean, private val onCompletion: () -> Unit) : Runnable {
    override fun run() {
        // reads D2's static state before fading
        D2.c
        // visible selects fully opaque, otherwise fully transparent.
        val targetAlpha = if (visible) 1.0f else 0.0f
        if (animated) {
            view.animate()
                    .setInterpolator(LinearInterpolator())
                    .setDuration(200)
                    .alpha(targetAlpha)
                    .withEndAction(InvokeRunnable(onCompletion,0))
                    .start()
        } else {
            // Without animation the alpha changes at once and onCompletion is called right away.
            view.alpha = targetAlpha
            onCompletion()
        }
    }
}
