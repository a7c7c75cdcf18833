// Stand-in for the Google Play services app's geofencing service behind GeofencingClient
// (play-services-location 20.0.0), which a phone without Play services, as Robolectric here, does not
// have: it keeps the fences added, watches Android's LocationManager (passive provider, so every
// reported position), and when a position comes inside a fence that asks for enter transitions it
// sends the fence's PendingIntent with the extras that GeofencingEvent.fromIntent reads.
package stubs.playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(GeofencingClient.class)
public class ShadowGeofencingClient {
    /** A registered fence, its PendingIntent, and whether the last position was inside it. */
    private static final class Fence {
        final Geofence geofence;
        final PendingIntent intent;
        boolean inside;

        Fence(Geofence geofence, PendingIntent intent) {
            this.geofence = geofence;
            this.intent = intent;
        }
    }

    // The fences belong to the service, not to a client: by request id, as the service keys them.
    private static final Map<String, Fence> fences = new LinkedHashMap<>();
    private static Context context;
    private static final LocationListener watcher = ShadowGeofencingClient::moved;

    @RealObject private GeofencingClient client;

    private static boolean contains(Geofence fence, Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(fence.getLatitude(), fence.getLongitude(), location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= fence.getRadius();
    }

    private static void moved(Location location) {
        for (Fence fence : new ArrayList<>(fences.values())) {
            boolean inside = contains(fence.geofence, location);
            // Only enter transitions are sent: exit and dwell fences are tracked but never fire,
            // and expiration, loitering delay and a dwell initial trigger are ignored, unlike the
            // service.
            if (inside && !fence.inside && (fence.geofence.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                enter(fence, location);
            }
            fence.inside = inside;
        }
    }

    private static void enter(Fence fence, Location location) {
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence.geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(parcel.marshall());
        parcel.recycle();
        Intent event = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
        try {
            fence.intent.send(context, 0, event);
        } catch (PendingIntent.CanceledException e) {
            fences.values().remove(fence);
        }
    }

    @Implementation
    protected Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        LocationManager manager = (LocationManager) client.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // The fences belong to the application that added them; another one (each test has its own)
        // starts without any.
        if (context != client.getApplicationContext()) {
            fences.clear();
            context = client.getApplicationContext();
            // Positions come only when some provider reports them, whereas the service would
            // request its own fixes.
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, watcher, Looper.getMainLooper());
        }
        Location here = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        for (Geofence geofence : request.getGeofences()) {
            Fence fence = new Fence(geofence, intent);
            fences.put(geofence.getRequestId(), fence);
            fence.inside = here != null && contains(geofence, here);
            // Already inside: an event only when the request's initial trigger asks for enter.
            if (fence.inside && (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) enter(fence, here);
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeGeofences(List<String> requestIds) {
        fences.keySet().removeAll(requestIds);
        return Tasks.forResult(null);
    }
}
