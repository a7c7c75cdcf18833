package app.location;

import android.location.Location;

import androidx.annotation.RecentlyNonNull;

/**
 * Implemented by classes that handle/forward location change events.
 */
public interface LocationChangeListener {
    /**
     * Receive notification that the location has changed.
     * @param location The new location, as a {@link Location} object.
     */
    void onLocationChanged(@RecentlyNonNull Location location);
}
