/*
 * Immutable duration holder, equal only to a TimeInterval with the exact same Float, printed for
 * example as TimeInterval{duration=1.5s}.
 */
package app.time

class TimeInterval(val duration: Float) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TimeInterval
        return duration == other.duration
    }

    override fun hashCode(): Int {
        return duration.hashCode()
    }

    override fun toString(): String {
        return "TimeInterval{duration=${duration}s}"
    }
}
