/*
 * Linearly interpolates every field of an AnimationSpec between the range's from and to specs for
 * a progress value t.
 */
package app.overlay

class AnimationLambda(
    private val range: AnimationRange,
) : (Float) -> AnimationSpec {
    /**
     * t = 0 gives from and t = 1 gives to; alpha 0 to 1 at t = 0.5 gives 0.5. t is not clamped, so
     * values outside 0..1 extrapolate past either end.
     */
    override fun invoke(t: Float): AnimationSpec {
        val from = range.from
        val to = range.to
        return AnimationSpec(
            alpha = from.alpha * (1f - t) + to.alpha * t,
            elevation = from.elevation * (1f - t) + to.elevation * t,
            scale = from.scale * (1f - t) + to.scale * t,
            translationY = from.translationY * (1f - t) + to.translationY * t,
        )
    }
}
