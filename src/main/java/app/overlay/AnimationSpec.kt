/*
 * Holds the four view properties that the overlay animations interpolate and apply.
 */
package app.overlay

import android.view.View

data class AnimationSpec(
    val alpha: Float,
    val elevation: Float,
    val scale: Float,
    val translationY: Float,
) {
    companion object {
        /**
         * Reads only scaleX, so a view whose scaleY differs is captured with its horizontal scale.
         */
        fun fromView(view: View): AnimationSpec = AnimationSpec(
            alpha = view.alpha,
            elevation = view.elevation,
            scale = view.scaleX,
            translationY = view.translationY,
        )
    }
}
