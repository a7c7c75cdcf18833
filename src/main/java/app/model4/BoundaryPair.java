/*
 * Value object holding two zxing DataCharacter values and a FinderPattern that may be null.
 * Equality and hashing cover all three fields and tolerate nulls.
 */
package app.model4;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

public final class BoundaryPair {
    public final DataCharacter start;
    public final DataCharacter end;
    public final FinderPattern marker;

    public BoundaryPair(DataCharacter start, DataCharacter end, FinderPattern marker, boolean flag) {
        this.start = start;
        this.end = end;
        this.marker = marker;
    }

    public String toString() {
        // A null marker prints as "null"; otherwise only the marker's value is printed.
        return "[ " + this.start + " , " + this.end + " : " + (this.marker == null ? "null" : this.marker.getValue()) + " ]";
    }

    public static boolean objectsEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int hashOrZero(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof BoundaryPair)) {
            return false;
        } else {
            BoundaryPair other = (BoundaryPair) obj;
            return objectsEqual(this.start, other.start) && objectsEqual(this.end, other.end) && objectsEqual(this.marker, other.marker);
        }
    }

    public int hashCode() {
        // XOR ignores order: swapping start and end gives the same hash, even though equals then
        // differs unless the two are equal. Such a collision is permitted.
        return hashOrZero(this.start) ^ hashOrZero(this.end) ^ hashOrZero(this.marker);
    }
}
