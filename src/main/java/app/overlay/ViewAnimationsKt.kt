/*
 * Builds per-frame animation callbacks that move a view from its current properties toward a
 * target AnimationSpec.
 */
package app.overlay

import android.view.View

internal fun applySpec(view: View, spec: AnimationSpec) {
    view.alpha = spec.alpha
    view.elevation = spec.elevation
    // One scale value drives both axes.
    view.scaleX = spec.scale
    view.scaleY = spec.scale
    view.translationY = spec.translationY
}

/**
 * The start spec is captured when animateTo is called, not when the callback first runs. Calling
 * the result with t from 0 to 1 applies each frame.
 */
internal fun View.animateTo(spec: AnimationSpec): (Float) -> Unit {
    val from = AnimationSpec.fromView(this)
    val range = AnimationRange(from, spec)
    val interpolate = AnimationLambda(range)
    return { t -> applySpec(this, interpolate(t)) }
}
