// Stand-in for the Google Play services app's marker behind Marker (play-services-maps 17.0.0), which a
// phone without Play services, as Robolectric here, does not have: a marker of ShadowGoogleMap keeps
// the position, title, snippet and icon of the MarkerOptions it was added with.
package stubs.playservices;

import android.graphics.Bitmap;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Marker.class)
public class ShadowMarker {
    private MarkerOptions options;

    // The marker lives in ShadowGoogleMap, with no delegate in the Play services app.
    @Implementation
    protected void __constructor__(zzt delegate) {
    }

    /**
     * Only the getters are shadowed; setters and remove run the library's code on a null delegate
     * and throw, so a marker here never changes.
     */
    void setOptions(MarkerOptions options) {
        this.options = options;
    }

    /** The icon's image (ShadowBitmapDescriptorFactory), or null for the default marker. */
    public Bitmap getIcon() {
        return options.getIcon() == null ? null : (Bitmap) ObjectWrapper.unwrap(options.getIcon().zzb());
    }

    @Implementation
    protected LatLng getPosition() {
        return options.getPosition();
    }

    @Implementation
    protected String getTitle() {
        return options.getTitle();
    }

    @Implementation
    protected String getSnippet() {
        return options.getSnippet();
    }
}
