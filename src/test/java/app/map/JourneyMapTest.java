/*
 * One Robolectric test drives the journey planner against a stub backend and a simulated GPS fix,
 * using shadow map classes to read pins and camera and to tap pins. It waits for the routes,
 * clears the shared origin and destination, opens the map and picks an origin through a pin's
 * pop-up. It then sets a destination, reopens the map and checks each pin's image, the camera and
 * a tapped pin's pop-up.
 */
package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import address.RouteInfoDialog;
import app.journey.JourneyFragment;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.ui.journey.JourneyPlannerActivity;
import com.dordatro.mrt_app.ui.journey.model.DestinationModel;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import stubs.backend.BackendServer;
import stubs.playservices.ShadowGoogleMap;
import stubs.playservices.ShadowMarker;
import stubs.playservices.ShadowSupportMapFragment;
import util.ApiUrls;

/**
 * The journey planner's map, from before any pick: a pin on each station with its own image for the chosen origin
 * and destination, the camera on the phone's position, and a pin tap opens that station's pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class JourneyMapTest {

    /**
     * Searches depth-first through each fragment and its child manager, returning the first
     * instance of the type or null, so fragments nested at any depth are found.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Each round sleeps 50 ms for background work, then runs every main-looper task that is
     * queued.
     */
    private static void idleFor(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Goes from the map fragment to its shadow, then to the GoogleMap it holds, then to that map's
     * shadow, which records markers and camera.
     */
    private static ShadowGoogleMap map(JourneyFragment journey) {
        SupportMapFragment mapFragment = find(journey.getChildFragmentManager(), SupportMapFragment.class);
        return Shadow.extract(((ShadowSupportMapFragment) Shadow.extract(mapFragment)).getMap());
    }

    @Test public void stationPinsAndATapOpensTheStationPopUp() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            JourneyPlannerActivity planner = Robolectric.buildActivity(JourneyPlannerActivity.class).setup().get();
            JourneyFragment journey = find(planner.getSupportFragmentManager(), JourneyFragment.class);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(13.8046);
            here.setLongitude(100.5530);
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            // Waits for up to 100 rounds, about 5 seconds, until the fragment's routes model has
            // loaded.
            for (int i = 0; i < 100 && journey.getRoutesModel() == null; i++) idleFor(1);
            // A fresh planner's map has every station; a pin's pop-up picks the origin, which redraws the map.
            ApiUrls.INSTANCE.setOriginModel(null);
            ApiUrls.INSTANCE.setDestinationModel(null);
            // imgRoute opens the map, which draws one pin per station: 19 here.
            journey.requireView().findViewById(R.id.imgRoute).performClick();
            idleFor(2);
            ShadowGoogleMap map = map(journey);
            assertEquals(19, map.getMarkers().size());
            // Taps the PP02 pin, whose pop-up then offers it as origin.
            for (Marker m : map.getMarkers()) if (m.getTitle().equals("PP02")) map.tap(m);
            idleFor(1);
            find(planner.getSupportFragmentManager(), RouteInfoDialog.class).requireView().findViewById(R.id.btnSelectStationOrigin).performClick();
            idleFor(2);
            // The redraw after the pick keeps one pin per station.
            assertEquals(19, map(journey).getMarkers().size());
            // The destination, as the station picker leaves it.
            ApiUrls.INSTANCE.setDestinationModel(new DestinationModel("Chatuchak Park", "BL08", false, "", "", false));

            journey.requireView().findViewById(R.id.imgRoute).performClick();
            idleFor(2);
            // The planner's own button back to the route map shows, not the route map page's image of that id.
            assertEquals(View.VISIBLE, journey.requireView().findViewById(R.id.imgMap).getVisibility());
            map = map(journey);

            Map<String, Marker> pins = new HashMap<>();
            for (Marker m : map.getMarkers()) pins.put(m.getTitle(), m);
            // Keying by title shows that the 19 pins carry distinct station codes.
            assertEquals(19, pins.size());
            Marker origin = pins.get("PP02");
            assertEquals("บางใหญ่", origin.getSnippet()); // Bang Yai, in the app's default language
            assertEquals(13.8711, origin.getPosition().latitude, 1e-9);
            // The pin image depends on role and line: PP02 gets the purple-line origin image, BL08
            // the blue-line destination image, and BL01, neither origin nor destination, the
            // transparent image.
            assertEquals(R.drawable.img_pin_origin_purple_line, shadowOf(((ShadowMarker) Shadow.extract(origin)).getIcon()).getCreatedFromResId());
            assertEquals(R.drawable.img_pin_destination_blue_line,
                    shadowOf(((ShadowMarker) Shadow.extract(pins.get("BL08"))).getIcon()).getCreatedFromResId());
            assertEquals(R.mipmap.img_pin_transparent,
                    shadowOf(((ShadowMarker) Shadow.extract(pins.get("BL01"))).getIcon()).getCreatedFromResId());
            // The camera centres on the simulated fix at zoom 13, not on a station.
            assertEquals(13.8046, map.getCamera().target.latitude, 1e-9);
            assertEquals(13f, map.getCamera().zoom, 0f);

            // The tap must be handled, and the pop-up found under the planner must show this pin's
            // code and name.
            assertTrue(map.tap(origin));
            idleFor(1);
            RouteInfoDialog popUp = find(planner.getSupportFragmentManager(), RouteInfoDialog.class);
            assertNotNull(popUp);
            assertEquals("PP02", ((TextView) popUp.requireView().findViewById(R.id.txtStationNumber)).getText().toString());
            assertEquals("บางใหญ่", ((TextView) popUp.requireView().findViewById(R.id.txtStation)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
