// Stand-in for the Google Play services app's map controls behind UiSettings (play-services-maps
// 17.0.0), which a phone without Play services, as Robolectric here, does not have: ShadowGoogleMap
// draws no map, so there are no zoom controls to show or hide.
package stubs.playservices;

import com.google.android.gms.maps.UiSettings;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UiSettings.class)
public class ShadowUiSettings {
    @Implementation
    protected void setZoomControlsEnabled(boolean enabled) {
    }
}
