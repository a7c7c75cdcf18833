// Stand-in for the Google Play services app's map engine behind GoogleMap (play-services-maps 17.0.0),
// which a phone without Play services, as Robolectric here, does not have: the map keeps the markers
// added (ShadowMarker), clears them, takes camera moves (the CameraUpdates of ShadowCameraUpdateFactory),
// and passes a marker tap to the OnMarkerClickListener.
package stubs.playservices;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(GoogleMap.class)
public class ShadowGoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;
    private UiSettings uiSettings;
    private GoogleMap.OnMarkerClickListener markerClickListener;

    // The map runs here, with no delegate in the Play services app.
    @Implementation
    protected void __constructor__(IGoogleMapDelegate delegate) {
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Where the camera was last moved, or null before any move. */
    public CameraPosition getCamera() {
        return camera;
    }

    /** A tap on the marker: the click listener gets it; returns whether the listener consumed it. */
    public boolean tap(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(null);
        ShadowMarker shadow = Shadow.extract(marker);
        shadow.setOptions(options);
        markers.add(marker);
        return marker;
    }

    @Implementation
    protected void clear() {
        markers.clear();
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        // The camera moves at once and keeps only the position; this works only for updates from
        // ShadowCameraUpdateFactory, since other updates do not wrap a CameraPosition.
        camera = (CameraPosition) ObjectWrapper.unwrap(update.zzb());
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        // Nothing is drawn here, so there is no my-location dot to show or hide.
    }

    @Implementation
    protected UiSettings getUiSettings() {
        if (uiSettings == null) {
            // These settings have no delegate, so their setters throw NullPointerException here,
            // where the library passes them on to the map.
            uiSettings = ReflectionHelpers.callConstructor(UiSettings.class, ClassParameter.from(IUiSettingsDelegate.class, null));
        }
        return uiSettings;
    }

    @Implementation
    protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
