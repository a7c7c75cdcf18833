/*
 * Points the app at a stub backend, grants location, starts the around activity and feeds it a GPS
 * fix, then waits for the fragment's landmark list. It checks that the nearest landmark comes
 * first, that the fix reached the shared latitude and that the list view shows.
 */
package app.around2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.ui.around.AroundActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;
import util.ApiUrls;

/** The around screen lists the landmarks nearest the position that the phone reports. */
@RunWith(RobolectricTestRunner.class)
public class AroundNearTest {

    @Test public void landmarksNearestTheReportedPositionComeFirst() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // Set before the activity is built so its requests go to the stub server.
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            AroundActivity around = Robolectric.buildActivity(AroundActivity.class).setup().get();
            // Runs the posted main-thread work so the fragments exist before they are looked up.
            shadowOf(Looper.getMainLooper()).idle();
            AroundMrtFragment fragment = (AroundMrtFragment) around.getSupportFragmentManager().getPrimaryNavigationFragment()
                    .getChildFragmentManager().findFragmentById(R.id.holderFrame);
            assertNotNull(fragment);

            // Beside Chatuchak Park (BL08, exit 1).
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(13.8046);
            here.setLongitude(100.5530);
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            // The list fills asynchronously, so the test polls for up to 100 rounds of 50 ms,
            // about 5 seconds, running main-looper tasks each round.
            for (int i = 0; i < 100 && fragment.getAroundList() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("สวนจตุจักร", fragment.getAroundList().get(0).getLandmark_Name()); // Chatuchak Park
            // The 1e-9 tolerance compares the stored double with the simulated fix.
            assertEquals(13.8046, ApiUrls.INSTANCE.getLatitude(), 1e-9);
            assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.clAround).getVisibility());
        } finally {
            server.stop();
        }
    }
}
