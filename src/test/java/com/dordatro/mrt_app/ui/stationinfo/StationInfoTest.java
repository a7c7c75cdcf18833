package com.dordatro.mrt_app.ui.stationinfo;

import static com.dordatro.mrt_app.ui.around.AroundTest.home;
import static com.dordatro.mrt_app.ui.around.AroundTest.main;
import static com.dordatro.mrt_app.ui.around.AroundTest.rows;
import static com.dordatro.mrt_app.ui.around.AroundTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.ui.ixdadex.IxdaDexActivity;
import com.dordatro.mrt_app.ui.main.MainActivity;
import com.dordatro.mrt_app.ui.stationinfo.detail.StationDetailActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;
import util.ApiUrls;

/** Station information from the home page's tile: stations by line and by search, then a station's detail. */
@RunWith(RobolectricTestRunner.class)
public class StationInfoTest {
    private static BackendServer server;

    @BeforeClass public static void startBackend() throws Exception {
        server = BackendServer.start();
        ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @AfterClass public static void stopBackend() {
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test public void stationInfoListsStationsByLineAndSearchAndOpensADetail() {
        MainActivity main = main();
        tap(home(main).requireView(), R.id.rlMenu, 1);
        IxdaDexActivity info = Robolectric.buildActivity(IxdaDexActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment stations = info.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().findFragmentById(R.id.holderFrame);
        assertEquals(11, rows(stations, R.id.rvStation)); // blue line
        stations.requireView().findViewById(R.id.radioPurpleLine).performClick();
        assertEquals(8, rows(stations, R.id.rvStation));
        ((EditText) stations.requireView().findViewById(R.id.textSearch)).setText("Bang");
        assertEquals(4, rows(stations, R.id.rvStation));

        tap(stations.requireView(), R.id.rvStation, 0);
        Intent detail = shadowOf(info).getNextStartedActivity();
        assertEquals("PP01", detail.getStringExtra("station_code"));
        StationDetailActivity station = Robolectric.buildActivity(StationDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, station.exitAdapter.getItemCount());
        assertEquals(2, station.facilitiesAdapter.getItemCount());
        assertEquals(1, station.feederAdapter.getItemCount());
    }
}
