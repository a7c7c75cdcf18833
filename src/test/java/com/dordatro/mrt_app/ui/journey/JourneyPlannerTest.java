/*
 * Robolectric tests of JourneyPlannerActivity against one stub backend shared by the whole class.
 * Helpers find each bottom tab's page through its "android:switcher" fragment tag, tap a list row,
 * press a button in the RouteInfoDialog that opens, and read which activity the planner started
 * next. await polls a probe while advancing the main looper, so every step waits for backend
 * answers and fragment transactions to finish. Every test must set controller, whether through
 * open or directly, because closePlanner destroys it after each test. The offline test points the
 * shared ApiUrls at a stopped server and restores it in finally.
 */
package com.dordatro.mrt_app.ui.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import address.RouteInfoDialog;
import app.journey.JourneyFragment;
import app.map.JourneyMapFragment;
import app.routemap2.RouteMapFragment;
import app.station.StationFragment;
import app.topup.LandmarkFragment;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.ui.journey.search.detail.RouteDetailActivity;
import com.dordatro.mrt_app.ui.journey.search.option.OptionJourneyActivity;
import com.dordatro.mrt_app.ui.stationinfo.detail.StationDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;
import util.ApiUrls;

/**
 * The journey planner from the home's route-map tile: stations and landmarks picked in the lists' pop-up reach the
 * journey page, which asks the backend for the journey as soon as both ends are set.
 */
@RunWith(RobolectricTestRunner.class)
public class JourneyPlannerTest {
    /**
     * Static, so one server answers every test. Its URL is set once in startBackend and put back
     * by the offline test.
     */
    private static BackendServer server;
    private ActivityController<JourneyPlannerActivity> controller;
    private JourneyPlannerActivity planner;

    @BeforeClass public static void startBackend() throws Exception {
        server = BackendServer.start();
        ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
    }

    @AfterClass public static void stopBackend() {
        server.stop();
    }

    /**
     * Runs after every test, so a test that never builds the activity would leave controller null
     * and fail here.
     */
    @After public void closePlanner() {
        // A closed planner's journey page no longer takes the picks of the next test.
        controller.destroy();
    }

    /**
     * Up to 400 rounds of 20 ms of looper time and a 10 ms real sleep each. It returns the first
     * non-null value and throws AssertionError on a timeout. An interrupt is also turned into an
     * AssertionError so that callers need no throws clause.
     */
    private static <T> T await(Supplier<T> probe) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = probe.get();
            if (value != null) return value;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Waits until the journey page exists and getRoutesModel is non-null, which means the station
     * network has loaded and picks can be routed.
     */
    private JourneyFragment open() {
        controller = Robolectric.buildActivity(JourneyPlannerActivity.class).setup();
        planner = controller.get();
        return await(() -> {
            JourneyFragment journey = (JourneyFragment) page(0, 0);
            return journey != null && journey.getRoutesModel() != null ? journey : null;
        });
    }

    /** The page of a bottom tab (0 map, 1 station, 3 landmark) once its list shows rows. */
    private Fragment page(int tab, int listId) {
        // FragmentPagerAdapter tags its pages "android:switcher:" + container id + ":" + position.
        // For example, tab 1 is found under "android:switcher:" + R.id.flJourney + ":1".
        Fragment holder = planner.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.flJourney + ":" + tab);
        // Each tab holds its real page as a child fragment in holderFrame.
        Fragment page = holder == null ? null : holder.getChildFragmentManager().findFragmentById(R.id.holderFrame);
        // A page with no view yet is returned as it is, and so is any page when listId is 0. A
        // missing page gives null, so await keeps waiting.
        if (page == null || page.getView() == null || listId == 0) return page;
        RecyclerView list = page.requireView().findViewById(listId);
        // Stays null until the list has at least one row, which lets await wait for the backend's
        // data.
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? page : null;
    }

    /**
     * Switches the bottom navigation to itemId, then waits for that tab's page to show rows.
     */
    private Fragment tab(int itemId, int tab, int listId) {
        ((BottomNavigationView) planner.findViewById(R.id.navigationJourney)).setSelectedItemId(itemId);
        return await(() -> page(tab, listId));
    }

    /** Taps a row of a list page and then a button of the station pop-up it opens. */
    private void pick(int itemId, int tab, int listId, int row, int button) {
        Fragment list = tab(itemId, tab, listId);
        RecyclerView rows = list.requireView().findViewById(listId);
        // A row that is not laid out has no view holder, so the list scrolls to it first and await
        // waits for the layout.
        rows.scrollToPosition(row);
        await(() -> rows.findViewHolderForAdapterPosition(row)).itemView.performClick();
        // The pop-up is looked for among the list page's sibling fragments and is taken only once
        // its view exists, so its buttons can be found.
        RouteInfoDialog dialog = await(() -> (RouteInfoDialog) list.getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RouteInfoDialog && f.getView() != null).findFirst().orElse(null));
        dialog.requireView().findViewById(button).performClick();
        // Runs the pick's posted work before the next step reads any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickStation(int row, int button) {
        pick(R.id.journey_station, 1, R.id.rvStation, row, button);
    }

    private void pickLandmark(int row, int button) {
        pick(R.id.journey_landmark, 3, R.id.rvListLandmark, row, button);
    }

    private String startedScreen() {
        // The journey page's location permission request is not a screen of the app.
        Intent next = await(() -> {
            // Each call consumes one started intent, which is why tests call startedScreen once
            // for every screen they expect; otherwise later checks would read a stale intent.
            // Intents without a component are consumed and skipped.
            Intent started = shadowOf(planner).getNextStartedActivity();
            return started != null && started.getComponent() != null ? started : null;
        });
        return next.getComponent().getClassName();
    }

    private static String label(JourneyFragment journey, int id) {
        return ((TextView) journey.requireView().findViewById(id)).getText().toString();
    }

    @Test public void listPicksAskForTheJourneyAtOnce() {
        JourneyFragment journey = open();
        // Tha Phra (BL01) to the Chatuchak Weekend Market (by BL08): one plan, its detail opens.
        pickStation(0, R.id.btnSelectStationOrigin);
        pickLandmark(0, R.id.btnSelectStationDestination);
        // Once both ends are set, the route detail starts with no further tap.
        assertEquals(RouteDetailActivity.class.getName(), startedScreen());
        assertEquals("ตลาดนัดจตุจักร (BL08)", label(journey, R.id.txtJourneyDestination)); // Chatuchak Weekend Market, in the app's default language
        assertEquals(R.id.journey_map, ((BottomNavigationView) planner.findViewById(R.id.navigationJourney)).getSelectedItemId());

        // From Tao Poon (BL06) to Bang Pho Mall (BL05): by the blue line or round the purple one.
        pickStation(5, R.id.btnSelectStationOrigin);
        // Changing the origin while a destination is set starts a screen again, and this consumes
        // it before the next pick.
        startedScreen();
        pickLandmark(1, R.id.btnSelectStationDestination);
        assertEquals(OptionJourneyActivity.class.getName(), startedScreen());

        // From Bang Pho (BL05) to its own mall: no train to take.
        pickStation(4, R.id.btnSelectStationOrigin);
        // The expected message comes from the app's resources, so the check does not depend on the
        // language in use.
        String noTrain = planner.getString(R.string.no_train_in_service);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && noTrain.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()) ? noTrain : null);

        // The pop-up's station info opens the station's page.
        pickStation(0, R.id.btnInfo);
        // btnInfo opens the station's page instead of setting either end.
        assertEquals(StationDetailActivity.class.getName(), startedScreen());
    }

    @Test public void swapAndClearInAnyOrder() {
        JourneyFragment journey = open();
        pickStation(0, R.id.btnSelectStationOrigin);
        pickStation(7, R.id.btnSelectStationDestination);
        startedScreen();

        // A swap with both ends set asks for the journey again, and the origin label now shows the
        // former destination.
        journey.requireView().findViewById(R.id.imgSwitch).performClick();
        assertEquals(RouteDetailActivity.class.getName(), startedScreen());
        assertEquals("สวนจตุจักร (BL08)", label(journey, R.id.txtJourneyOrigin));

        // Clear keeps the station network: a swap and the route-map button still draw it.
        journey.requireView().findViewById(R.id.txtRightIcon).performClick();
        journey.requireView().findViewById(R.id.imgSwitch).performClick();
        journey.requireView().findViewById(R.id.imgMap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the clear, the swap leaves the origin label empty.
        assertEquals("", label(journey, R.id.txtJourneyOrigin));
    }

    @Test public void withoutTheStationNetworkSwapAndTheMapButtonsShowNoMap() throws Exception {
        // Starting and at once stopping the server gives a base URL that nothing answers.
        BackendServer down = BackendServer.start();
        down.stop();
        ApiUrls.INSTANCE.setApiUrl(down.baseUrl());
        try {
            controller = Robolectric.buildActivity(JourneyPlannerActivity.class).setup();
            planner = controller.get();
            // The tab's page is awaited without requiring a routes model, because one never loads
            // here.
            JourneyFragment journey = await(() -> (JourneyFragment) page(0, 0));
            for (int id : new int[] {R.id.imgSwitch, R.id.imgMap, R.id.imgRoute}) {
                journey.requireView().findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Null shows that none of the three taps loaded the station network.
            assertNull(journey.getRoutesModel());
            assertTrue(journey.getChildFragmentManager().getFragments().stream()
                    .noneMatch(f -> f instanceof RouteMapFragment || f instanceof JourneyMapFragment));
        } finally {
            // Restores the shared server's URL so the tests that follow reach a backend that
            // answers.
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
        }
    }

    /** Presses the search key on the page's empty search field and waits for the reload it makes. */
    private static void searchEmpty(Fragment page) {
        ((TextView) page.requireView().findViewById(R.id.textSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The dialog is captured right after the key press. await returns it once it is no longer
        // showing, which marks the end of the reload.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> progress.isShowing() ? null : progress);
    }

    @Test public void searchKeyOnAnEmptyFieldShowsTheListOnce() {
        open();
        StationFragment stations = (StationFragment) tab(R.id.journey_station, 1, R.id.rvStation);
        // The blue line count is taken first, and the purple count is awaited until it is non-zero
        // and different, which proves the switch took effect.
        int blue = stations.getStationAdapter().getItemCount();
        stations.requireView().findViewById(R.id.radioPurpleLine).performClick();
        int purple = await(() -> {
            int shown = stations.getStationAdapter().getItemCount();
            return shown > 0 && shown != blue ? shown : null;
        });
        searchEmpty(stations);
        // An equal count after the empty search shows the list was shown once, neither changed nor
        // duplicated.
        assertEquals(purple, stations.getStationAdapter().getItemCount());

        LandmarkFragment landmarks = (LandmarkFragment) tab(R.id.journey_landmark, 3, R.id.rvListLandmark);
        int categories = landmarks.getLandmarkTypeAdapter().getItemCount();
        searchEmpty(landmarks);
        // The landmark page is checked in the same way, through its category adapter.
        assertEquals(categories, landmarks.getLandmarkTypeAdapter().getItemCount());
    }
}
