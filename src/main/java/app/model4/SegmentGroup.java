/*
 * Value object for a copied list of BoundaryPair entries plus an index and a flag. Equality and
 * hash use the list and the flag, but ignore index.
 */
package app.model4;

import java.util.ArrayList;
import java.util.List;

public final class SegmentGroup {
    public final List<BoundaryPair> items;

    public final int index;
    public final boolean enabled;

    public boolean equals(Object obj) {
        if (!(obj instanceof SegmentGroup)) {
            return false;
        } else {
            SegmentGroup other = (SegmentGroup) obj;
            return this.items.equals(other.items) && this.enabled == other.enabled;
        }
    }

    public SegmentGroup(List<BoundaryPair> items, int index, boolean enabled) {
        // Shallow copy: later changes to the caller's list do not reach items, but the pair
        // objects themselves are shared.
        this.items = new ArrayList<>(items);
        this.index = index;
        this.enabled = enabled;
    }

    public int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.enabled).hashCode();
    }

    public String toString() {
        return "{ " + this.items + " }";
    }
}
