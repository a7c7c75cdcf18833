// Stand-in for the Google Play services app's fused location provider behind
// FusedLocationProviderClient (play-services-location 20.0.0), which a phone without Play services, as
// Robolectric here, does not have: it reads Android's LocationManager, whose passive provider sees
// every position any provider reports (a run sets them through Robolectric's ShadowLocationManager).
package stubs.playservices;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {
    @RealObject private FusedLocationProviderClient client;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    private LocationManager locationManager() {
        return (LocationManager) client.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The last position LocationManager knows, or null before any. */
    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(locationManager().getLastKnownLocation(LocationManager.PASSIVE_PROVIDER));
    }

    /** Each position LocationManager reports from now on reaches the callback on the looper. */
    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // Each position arrives alone, whereas the library may batch several into one
        // LocationResult when the request sets a maximum wait time.
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        removeLocationUpdates(callback);
        listeners.put(callback, listener);
        // Only the request's fastest interval is used, as the minimum time; its priority, interval
        // and displacement are ignored.
        locationManager().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getFastestInterval(), 0f, listener, looper);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) locationManager().removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
