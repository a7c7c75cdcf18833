// Stand-in for the Google Play services app's marker images behind BitmapDescriptorFactory
// (play-services-maps 17.0.0), which need MapsInitializer and the Play services app: a descriptor here
// carries the bitmap decoded from the app's resource, as the map would draw it (ShadowMarker.getIcon).
package stubs.playservices;

import android.graphics.BitmapFactory;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BitmapDescriptorFactory.class)
public class ShadowBitmapDescriptorFactory {
    @Implementation
    protected static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(
                BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resourceId)));
    }
}
