// Stand-in for the Google Play services app's map behind SupportMapFragment (play-services-maps
// 17.0.0), which a phone without Play services, as Robolectric here, does not have: the fragment's view
// is the map's surface (nothing draws tiles here, so it stays empty, instead of the library's "won't run
// without Google Play services" text), and getMapAsync hands the fragment's map (a GoogleMap run by
// ShadowGoogleMap) to the callback on the main thread.
package stubs.playservices;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    private GoogleMap map;

    /** This fragment's map, made on the first request. */
    public GoogleMap getMap() {
        if (map == null) map = new GoogleMap(null);
        return map;
    }

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * There is no main-thread check, so the callback is posted from any thread; the library's
     * getMapAsync throws IllegalStateException when called off the main thread.
     */
    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(getMap()));
    }
}
