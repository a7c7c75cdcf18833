/*
 * Holds a batch index, a count and a list of labeled items; the Location argument is accepted but
 * not stored.
 */
package app.location;

import android.location.Location;

import java.util.List;

public class LocationBatch {
    public final int count;
    public final int index;
    public final List<Labeled> items;

    public LocationBatch(int index, int count, List<Labeled> labels, Location location) {
        this.index = index;
        this.count = count;
        this.items = labels;
    }
}
