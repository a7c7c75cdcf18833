package app.location;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.location.LocationResult;

/**
 * A callback for receiving location data.
 */
public abstract class LocationResultCallback {
    /**
     * Called when location data is available.
     *
     * @param locationResult Callback argument that wraps location data.
     */
    public void onLocationResult(@RecentlyNonNull LocationResult locationResult) { }
}
