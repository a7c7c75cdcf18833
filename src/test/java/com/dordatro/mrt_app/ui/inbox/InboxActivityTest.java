/*
 * Robolectric tests that start a local stub backend, point ApiUrls.INSTANCE at it, build
 * InboxActivity and drive its refresh icon and its endless-scroll paging. Each test polls with
 * waitFor. It alternates real sleeps, which give the server's thread time to answer, with
 * advancing the main looper's clock, and then checks either the empty view's visibility or the
 * page numbers the scroll listener requested. The shared URL is set before each activity is built,
 * and the server is stopped in finally so a failed assertion still shuts it down.
 */
package com.dordatro.mrt_app.ui.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dordatro.mrt_app.R;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import stubs.backend.BackendServer;
import util.ApiUrls;

/** The inbox screen: with no messages it shows its empty view and its refresh asks again; a short first page brings the next. */
@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {

    /** Lets the backend answer and the main looper run (timers included) until the condition holds, or five seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once.
        // waitFor never fails by itself, so on a timeout it returns quietly and the caller's own
        // assertion reports the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // Idling the looper only moves the fake clock, so this real sleep is what lets the
            // backend's reply arrive.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The assertion after the wait is what makes a timeout fail the test, because waitFor gives up
     * silently.
     */
    private static void settle(InboxActivity inbox, int visibility) throws InterruptedException {
        View empty = inbox.findViewById(R.id.llInboxEmpty);
        waitFor(() -> empty.getVisibility() == visibility);
        assertEquals(visibility, empty.getVisibility());
    }

    @Test public void emptyInboxShowsItsEmptyViewAndRefreshAsksAgain() throws Exception {
        // The stub data is copied into a fresh temporary directory so that replacing inbox.json
        // does not change the shared files other tests read. listFiles returns null when
        // stubs/backend/data is missing, and the loop then throws.
        File data = Files.createTempDirectory("backend").toFile();
        for (File f : new File("stubs/backend/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        // An empty message list is what should make the screen show its empty view.
        Files.write(new File(data, "inbox.json").toPath(), "{\"messages\": []}".getBytes(StandardCharsets.UTF_8));
        // This server serves the copied directory, so only this test sees the empty inbox.
        BackendServer server = BackendServer.start(0, data);
        try {
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
            InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
            settle(inbox, View.VISIBLE);

            // The refresh hides the empty view at once, as the next line checks. The second settle
            // then shows that the new, still empty answer brings the view back.
            inbox.findViewById(R.id.imgRightIcon).performClick();
            assertEquals(View.GONE, inbox.findViewById(R.id.llInboxEmpty).getVisibility());
            settle(inbox, View.VISIBLE);
        } finally {
            server.stop();
        }
    }

    /**
     * A fixed 411x891 dp xxhdpi screen keeps the layout, and so the number of rows that fit, the
     * same on every run.
     */
    @Test @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aFirstPageThatFitsTheScreenBringsTheNextWithoutAScroll() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
            // The controller stops before resume so the scroll callback can be replaced before the
            // list becomes visible and the listener first fires.
            ActivityController<InboxActivity> screen = Robolectric.buildActivity(InboxActivity.class).create().start().postCreate(null);
            InboxActivity inbox = screen.get();
            List<Integer> asked = new ArrayList<>();
            // Each requested page number is recorded and then passed on to onLoadMore, so paging
            // carries on as it normally would.
            inbox.endlessScrollListener.setCallback(page -> {
                asked.add(page);
                inbox.onLoadMore(page);
            });
            screen.resume().visible();
            RecyclerView rows = inbox.findViewById(R.id.rvView);
            // True only when adapter positions 0 to 11 each have a laid-out view holder, meaning
            // all twelve rows are on screen.
            BooleanSupplier allDrawn = () -> IntStream.range(0, 12).allMatch(i -> rows.findViewHolderForAdapterPosition(i) != null);
            waitFor(() -> asked.size() == 2 && allDrawn.getAsBoolean());
            // Three more seconds of looper time give any further page request the chance to appear
            // before the list is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Page 2 is drawn without a scroll; page 3 is asked once and, being empty, ends the paging.
            assertEquals(Arrays.asList(2, 3), asked);
            // Twelve rows from pages 1 and 2, with page 3 adding none.
            assertEquals(12, rows.getAdapter().getItemCount());
            assertTrue(allDrawn.getAsBoolean());

            // A refresh starts again from page 1 and pages the same way.
            inbox.findViewById(R.id.imgRightIcon).performClick();
            // asked keeps the entries from before the refresh, so the wait is for four of them.
            waitFor(() -> asked.size() == 4 && allDrawn.getAsBoolean());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(Arrays.asList(2, 3, 2, 3), asked);
            assertTrue(allDrawn.getAsBoolean());
        } finally {
            server.stop();
        }
    }
}
