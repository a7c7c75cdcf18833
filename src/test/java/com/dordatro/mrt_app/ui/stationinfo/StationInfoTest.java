/*
 * Robolectric tests drive the app from the home page into the station-info and mall-guide screens
 * against a local stub backend, then check list row counts, started intents, detail adapters and
 * the failure path. Class-wide setup starts one backend, points ApiUrls at it and makes RxJava's
 * io scheduler run work on the calling thread, so results land before assertions. Teardown undoes
 * both. The failure test repoints ApiUrls at a dead server and restores it in finally, so later
 * tests still reach the shared stub.
 */
package com.dordatro.mrt_app.ui.stationinfo;

import static com.dordatro.mrt_app.ui.around.AroundTest.home;
import static com.dordatro.mrt_app.ui.around.AroundTest.main;
import static com.dordatro.mrt_app.ui.around.AroundTest.page;
import static com.dordatro.mrt_app.ui.around.AroundTest.rows;
import static com.dordatro.mrt_app.ui.around.AroundTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.ui.ixdadex.IxdaDexActivity;
import com.dordatro.mrt_app.ui.main.MainActivity;
import com.dordatro.mrt_app.ui.stationinfo.detail.StationDetailActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;
import util.ApiUrls;

/**
 * Station information from the home page's tile: stations by line and by search, then a station's detail; the metro
 * mall guide from its shortcut: a station's malls in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StationInfoTest {
    private static BackendServer server;

    @BeforeClass public static void startBackend() throws Exception {
        server = BackendServer.start();
        ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
        // Trampoline runs io-scheduled work at once on the current thread, so no test has to wait
        // on background network threads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @AfterClass public static void stopBackend() {
        // Clears every RxJava plugin hook, including the io handler, so other test classes get
        // normal schedulers again.
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test public void stationInfoListsStationsByLineAndSearchAndOpensADetail() {
        MainActivity main = main();
        tap(home(main).requireView(), R.id.rlMenu, 1);
        // Robolectric records the intent fired by the tile tap; it is replayed here to build the
        // screen through its full lifecycle with setup().
        IxdaDexActivity info = Robolectric.buildActivity(IxdaDexActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        Fragment stations = page(info);
        assertEquals(11, rows(stations, R.id.rvStation)); // blue line
        // The counts come from the stub backend's data: 11 blue-line stations, then 8 purple-line
        // ones, then 4 whose names match "Bang".
        stations.requireView().findViewById(R.id.radioPurpleLine).performClick();
        assertEquals(8, rows(stations, R.id.rvStation));
        ((EditText) stations.requireView().findViewById(R.id.textSearch)).setText("Bang");
        assertEquals(4, rows(stations, R.id.rvStation));

        // Row 0 of the filtered purple list must carry the code PP01 in the started intent.
        tap(stations.requireView(), R.id.rvStation, 0);
        Intent detail = shadowOf(info).getNextStartedActivity();
        assertEquals("PP01", detail.getStringExtra("station_code"));
        StationDetailActivity station = Robolectric.buildActivity(StationDetailActivity.class, detail).setup().get();
        // Runs the tasks posted to the main looper so the three adapters are filled before their
        // counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, station.exitAdapter.getItemCount());
        assertEquals(2, station.facilitiesAdapter.getItemCount());
        assertEquals(1, station.feederAdapter.getItemCount());
    }

    @Test public void withoutTheBackendTheStationListHidesItsProgressAndSaysWhy() throws Exception {
        MainActivity main = main();
        tap(home(main).requireView(), R.id.rlMenu, 1);
        BackendServer down = BackendServer.start();
        // Starting and then stopping a server yields a base URL with nothing listening, so every
        // request fails to connect.
        down.stop();
        ApiUrls.INSTANCE.setApiUrl(down.baseUrl());
        try {
            IxdaDexActivity info = Robolectric.buildActivity(IxdaDexActivity.class, shadowOf(main).getNextStartedActivity())
                    .setup().get();
            assertEquals(0, rows(page(info), R.id.rvStation));
            // The progress dialog was shown and must be dismissed once the request fails.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect to"));
        } finally {
            // Restores the shared backend even if an assertion above fails.
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
        }
    }

    /**
     * A fixed 360dp by 640dp xhdpi screen makes pixel widths repeatable, so the width check below
     * is deterministic.
     */
    @Test @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aMetroMallStationShowsItsMallsWholeInTheDialog() {
        MainActivity main = main();
        home(main).requireView().findViewById(R.id.clIxdaDex).performClick();
        IxdaDexActivity malls = Robolectric.buildActivity(IxdaDexActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        Fragment guide = page(malls);
        assertEquals(4, rows(guide, R.id.rvStation)); // the stations that have malls
        tap(guide.requireView(), R.id.rvStation, 2); // Lad Phrao

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog's posted layout work run before its grid's children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView stores = dialog.findViewById(R.id.rvStore);
        assertEquals(2, stores.getChildCount());
        // Each mall's image (a fifth of the screen wide) fits whole in its column of the four-column grid.
        View cell = stores.getChildAt(1);
        // The image's right edge may not pass the cell's width, so the image is not clipped.
        assertTrue(cell.getWidth() >= cell.findViewById(R.id.imgIxdaDex).getRight());
    }
}
