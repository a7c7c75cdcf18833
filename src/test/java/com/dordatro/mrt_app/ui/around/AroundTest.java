package com.dordatro.mrt_app.ui.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.home.HomeFragment;
import app.journey.JourneyFragment;
import app.station.StationFragment;
import app.ui.around.AroundFragment;
import app.webview.PromoWebFragment;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.ui.info.model.InfoModel;
import com.dordatro.mrt_app.ui.journey.JourneyPlannerActivity;
import com.dordatro.mrt_app.ui.journey.model.DestinationModel;
import com.dordatro.mrt_app.ui.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import java.time.Duration;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import stubs.backend.BackendServer;
import util.ApiUrls;

/**
 * The around screen as the home page's "go around" icon opens it: categories, recommended and nearby landmarks, a
 * category and a search narrowing what is shown, a landmark's page and its journey link; the stations tab and a
 * station's landmarks. Requests run on the calling thread, so each action's answer is on screen after the looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundTest {
    private static BackendServer server;

    @BeforeClass public static void startBackend() throws Exception {
        server = BackendServer.start();
        ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
        ApiUrls.INSTANCE.setBemApi(server.baseUrl() + "ApiForMobile/");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @AfterClass public static void stopBackend() {
        RxJavaPlugins.reset();
        server.stop();
    }

    public static int rows(Fragment page, int list) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) page.requireView().findViewById(list)).getAdapter().getItemCount();
    }

    public static void tap(View parent, int list, int position) {
        RecyclerView view = parent.findViewById(list);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static HomeFragment home(MainActivity main) {
        return (HomeFragment) page(main);
    }

    /** The main screen, with one entry in the menus node of the Firebase database that its home page reads. */
    public static MainActivity main() {
        FirebaseDatabase.getInstance().getReference().child("menus")
                .setValue(Collections.singletonList(new InfoModel("", "", "", 1, "Parking", "Parking")));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AroundActivity openAround() {
        MainActivity main = main();
        home(main).requireView().findViewById(R.id.imgMoreGoAround).performClick();
        return Robolectric.buildActivity(AroundActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The page on top in the shown tab of a screen with tabs (main, around, metro mall and station info). */
    public static Fragment page(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = screen.getSupportFragmentManager().getPrimaryNavigationFragment();
        return tab.getChildFragmentManager().findFragmentById(R.id.holderFrame);
    }

    @Test public void goAroundListsNarrowsAndPlansAJourneyToALandmark() {
        AroundActivity around = openAround();
        Fragment mrt = page(around);
        assertEquals(5, rows(mrt, R.id.rvTypeAround)); // "near me" and the four categories
        assertEquals(4, rows(mrt, R.id.rvRecommended));

        // Refused the location, the screen lists the landmarks nearest the last known position.
        ShadowActivity.PermissionsRequest asked = shadowOf(around).getLastRequestedPermission();
        around.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1});
        assertEquals(10, rows(mrt, R.id.rvListGoAround));
        // An empty search reloads that list rather than appending it again.
        ((EditText) mrt.requireView().findViewById(R.id.textSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(10, rows(mrt, R.id.rvListGoAround));

        // Typing narrows the landmarks on screen (names in the app's default language); the narrowed list asks for
        // no page by itself.
        EditText search = mrt.requireView().findViewById(R.id.textSearch);
        search.setText("สวน");
        int matching = rows(mrt, R.id.rvListGoAround);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(matching > 0 && matching < 10);
        assertEquals(matching, rows(mrt, R.id.rvListGoAround));
        search.setText("");
        assertEquals(10, rows(mrt, R.id.rvListGoAround));

        tap(mrt.requireView(), R.id.rvTypeAround, 1);
        assertEquals(4, rows(mrt, R.id.rvListGoAround)); // shopping
        // The short list asks for the category's next page, which is empty; typing still finds the first page's rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        search.setText("บางโพ"); // Bang Pho
        assertEquals(1, rows(mrt, R.id.rvListGoAround));

        tap(mrt.requireView(), R.id.rvListGoAround, 0);
        Fragment landmark = page(around);
        assertTrue(landmark instanceof PromoWebFragment);
        WebView web = landmark.requireView().findViewById(R.id.wbView);
        shadowOf(web).getWebViewClient().onLoadResource(web, "metroapp://goaround");
        Intent journey = shadowOf(around).getNextStartedActivity();
        assertEquals(JourneyPlannerActivity.class.getName(), journey.getComponent().getClassName());
        DestinationModel to = journey.getParcelableExtra("destinationModel");
        assertEquals("104", to.getToLandmarkId());
        assertEquals("BL05", to.getStationCode());
        // The planner's journey page takes the landmark as its destination.
        JourneyPlannerActivity planner = Robolectric.buildActivity(JourneyPlannerActivity.class, journey).setup().get();
        JourneyFragment page = null;
        for (int i = 0; i < 100 && (page == null || page.getDestination() == null); i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            page = (JourneyFragment) planner.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.flJourney + ":0")
                    .getChildFragmentManager().findFragmentById(R.id.holderFrame);
        }
        assertEquals("104", page.getDestination().getToLandmarkId());
    }

    @Test public void stationsTabListsStationsAndTheirLandmarks() {
        AroundActivity around = openAround();
        ((BottomNavigationView) around.findViewById(R.id.navigationAround)).setSelectedItemId(R.id.navigation_around_station);
        Fragment stations = page(around);
        assertTrue(stations instanceof StationFragment);
        assertEquals(11, rows(stations, R.id.rvStation));

        tap(stations.requireView(), R.id.rvStation, 0);
        Fragment landmarks = page(around);
        assertTrue(landmarks instanceof AroundFragment);
        assertEquals(1, rows(landmarks, R.id.rvAround));

        // Back from the landmarks, then a station without any shows the empty state.
        landmarks.requireView().findViewById(R.id.imgLeftIcon).performClick();
        assertTrue(page(around) == stations);
        tap(stations.requireView(), R.id.rvStation, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(around).requireView().findViewById(R.id.llAroundEmpty).getVisibility());
    }

    @Test public void leavingAStationsLandmarksBeforeTheyArriveDropsTheirAnswer() {
        AroundActivity around = openAround();
        ((BottomNavigationView) around.findViewById(R.id.navigationAround)).setSelectedItemId(R.id.navigation_around_station);
        Fragment stations = page(around);
        assertEquals(11, rows(stations, R.id.rvStation));

        // The landmarks' request waits until the user has gone back to the stations.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            tap(stations.requireView(), R.id.rvStation, 0);
            page(around).requireView().findViewById(R.id.imgLeftIcon).performClick();
            assertTrue(page(around) == stations);
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
        assertTrue(ShadowLog.getLogsForTag("Error Around Station").isEmpty());
    }
}
