package app.location;

import androidx.annotation.RecentlyNonNull;

/**
 * Something that has a name.
 */
public interface Labeled {
    /**
     * Returns the name.
     * @return the name.
     */
    @RecentlyNonNull
    String getName();

}
