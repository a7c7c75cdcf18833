/*
 * Pairs the start and end specs that AnimationLambda interpolates between.
 */
package app.overlay

class AnimationRange(
    val from: AnimationSpec,
    val to: AnimationSpec,
)
