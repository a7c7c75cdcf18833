/*
 * Integer range helpers for descending and stepped progressions, half-open ranges and clamping.
 */
package ranges

public infix fun Int.downTo(to: Int): IntProgression {
    // For example, 5 downTo 2 yields 5, 4, 3, 2, and the result is empty when to is greater than
    // this.
    return IntProgression.fromClosedRange(this, to, -1)
}

public infix fun IntProgression.withStep(step: Int): IntProgression {
    if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
    // The new step takes the sign of the existing step, so the direction is kept.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

public infix fun Int.until(to: Int): IntRange {
    // Subtracting 1 from Int.MIN_VALUE would wrap to Int.MAX_VALUE, so that case returns an empty
    // range.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return this .. (to - 1)
}

public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}
