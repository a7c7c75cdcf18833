// Stand-in for the Google Play services app's camera updates behind CameraUpdateFactory
// (play-services-maps 17.0.0), which need MapsInitializer and the Play services app: a CameraUpdate
// here carries the CameraPosition it moves to, which ShadowGoogleMap.moveCamera takes.
package stubs.playservices;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(CameraUpdateFactory.class)
public class ShadowCameraUpdateFactory {
    /**
     * Only this factory method is shadowed; the others keep the library's code, which throws while
     * CameraUpdateFactory is uninitialized.
     */
    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return ReflectionHelpers.callConstructor(CameraUpdate.class,
                ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(CameraPosition.fromLatLngZoom(latLng, zoom))));
    }
}
