package com.dordatro.mrt_app.ui.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dordatro.mrt_app.R;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;
import util.ApiUrls;

/** The inbox screen: with no messages it shows its empty view and its refresh asks again; a short first page brings the next. */
@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {

    /** Lets the backend answer and the main looper run (timers included) until the condition holds, or five seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void settle(InboxActivity inbox, int visibility) throws InterruptedException {
        View empty = inbox.findViewById(R.id.llInboxEmpty);
        waitFor(() -> empty.getVisibility() == visibility);
        assertEquals(visibility, empty.getVisibility());
    }

    @Test public void emptyInboxShowsItsEmptyViewAndRefreshAsksAgain() throws Exception {
        File data = Files.createTempDirectory("backend").toFile();
        for (File f : new File("stubs/backend/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        Files.write(new File(data, "inbox.json").toPath(), "{\"messages\": []}".getBytes(StandardCharsets.UTF_8));
        BackendServer server = BackendServer.start(0, data);
        try {
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
            InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
            settle(inbox, View.VISIBLE);

            inbox.findViewById(R.id.imgRightIcon).performClick();
            assertEquals(View.GONE, inbox.findViewById(R.id.llInboxEmpty).getVisibility());
            settle(inbox, View.VISIBLE);
        } finally {
            server.stop();
        }
    }

    @Test @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFirstPageThatFitsTheScreenBringsTheNextWithoutAScroll() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
            InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
            RecyclerView rows = inbox.findViewById(R.id.rvView);
            waitFor(() -> rows.getAdapter().getItemCount() >= 12);
            assertEquals(12, rows.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
