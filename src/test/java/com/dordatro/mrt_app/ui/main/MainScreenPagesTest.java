/*
 * Checks pages reached from the main screen's bottom tabs under Robolectric, against a local
 * BackendServer whose URL ApiUrls holds for the whole class. openTab writes a one-entry Firebase
 * menus node, builds MainActivity, selects a tab and keeps the activity in main, which topPage and
 * the started-intent checks read, so each test calls openTab first. topPage borrows
 * AroundTest.page to find the top fragment of the shown tab, and waitFor lets network answers and
 * delayed posts run until a condition holds. The promotion test points ApiUrls at a dead address
 * and restores it in a finally block.
 */
package com.dordatro.mrt_app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.home.HomeFragment;
import app.ui.setting.SettingFragment;
import app.webview.WebPageFragment;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.customs.SharedPrefs;
import com.dordatro.mrt_app.ui.around.AroundTest;
import com.dordatro.mrt_app.ui.info.model.InfoModel;
import com.dordatro.mrt_app.ui.video.VideoActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import inbox.InboxFragment;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.backend.BackendServer;
import util.ApiUrls;

/** The pages a new user reaches from the main screen's tabs: pop-up ad, inbox, More and settings, Info tiles, channel videos. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPagesTest {
    private static BackendServer server;
    /**
     * Replaced on each openTab call; a second call in one test gives a new activity.
     */
    private MainActivity main;

    @BeforeClass public static void startBackend() throws Exception {
        server = BackendServer.start();
        ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
    }

    @AfterClass public static void stopBackend() {
        server.stop();
    }

    /** Opens the main screen on the given tab and returns the top page of that tab's stack. */
    private Fragment openTab(int tab) {
        FirebaseDatabase.getInstance().getReference().child("menus")
                .setValue(Collections.singletonList(new InfoModel("", "", "", 1, "Parking", "Parking")));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(tab);
        return topPage();
    }

    private Fragment topPage() {
        return AroundTest.page(main);
    }

    /** Lets the backend answer and the list lay its rows out (which binds them) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 50 ms of real time for network threads and then advances the looper
        // clock by 100 ms, so delayed posts such as layout or debounce tasks run too; at most 100
        // rounds, about five real seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView list(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    /**
     * The row must already be laid out; callers wait for its view holder first, since a missing
     * holder ends in a null pointer.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test public void homeShowsThePopUpAdsImage() throws Exception {
        // The flag lives in the process-wide ApiUrls object, so it is reset before the main screen
        // is built instead of depending on what earlier tests left.
        ApiUrls.INSTANCE.setPopupShown(false);
        HomeFragment home = (HomeFragment) openTab(R.id.navigation_main);
        // A non-null drawable in imgPopUp means the pop-up image was fetched and set.
        waitFor(() -> home.getDataSource() != null && home.getDataSource().getView() != null
                && ((ImageView) home.getDataSource().requireView().findViewById(R.id.imgPopUp)).getDrawable() != null);
    }

    @Test public void promotionTabWithoutTheBackendSaysWhy() throws Exception {
        openTab(R.id.navigation_main);
        // Starting and stopping a server yields a base URL with no listener, so the promotion
        // tab's request fails to connect.
        BackendServer down = BackendServer.start();
        down.stop();
        ApiUrls.INSTANCE.setApiUrl(down.baseUrl());
        try {
            ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_promotion);
            // The alert shows the connection error's own text, which begins with "Failed to
            // connect to".
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Failed to connect to"));
        } finally {
            // Restored in finally so later tests reach the server even if the wait fails.
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
        }
    }

    @Test public void inboxPagesOpensTheProfileAndItsBackLeaves() throws Exception {
        Fragment home = openTab(R.id.navigation_main);
        // The notification icon on the home page opens the inbox in the same tab.
        home.requireView().findViewById(R.id.flNoti).performClick();
        InboxFragment inbox = (InboxFragment) topPage();
        RecyclerView rows = list(inbox, R.id.rvView);
        // The first page has ten messages, and row 1 must be bound before it can be clicked.
        waitFor(() -> rows.getAdapter().getItemCount() == 10 && rows.findViewHolderForAdapterPosition(1) != null);

        // The newest message after the first is a tweet: its row shows the date and opens the profile.
        clickRow(rows, 1);
        // Row 1 starts an activity whose data is the tweet author's profile address.
        assertEquals(Uri.parse("https://twitter.com/example_transit"), shadowOf(main).getNextStartedActivity().getData());

        // Scrolling past the end asks for the next page, which adds two rows.
        rows.scrollBy(0, 10000);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // Rows bound again keep a tweet's "@name · date" line.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View tweet = rows.getChildAt(i).findViewById(R.id.clTwitter);
            // A tweet block that is visible must have been laid out with a height, so rebinding
            // did not collapse it.
            assertTrue(tweet == null || tweet.getVisibility() != View.VISIBLE || tweet.getHeight() > 0);
        }
        // After a refresh, message rows in views that showed tweets open nothing.
        inbox.requireView().findViewById(R.id.imgRightIcon).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() >= 10 && rows.findViewHolderForAdapterPosition(0) != null);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View message = rows.getChildAt(i).findViewById(R.id.clMessage);
            if (message != null && message.getVisibility() == View.VISIBLE) rows.getChildAt(i).performClick();
        }
        // No click on a message row started any activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        inbox.requireView().findViewById(R.id.imgLeftIcon).performClick();
        // The inbox's back icon pops to the home page.
        assertTrue(topPage() instanceof HomeFragment);
    }

    @Test public void moreTabShowsContactTilesThatMailAndCall() throws Exception {
        Fragment more = openTab(R.id.navigation_more);
        RecyclerView contact = list(more, R.id.rvContract);
        // The contact tiles are bound once row 1 has a holder.
        waitFor(() -> contact.findViewHolderForAdapterPosition(1) != null);

        clickRow(contact, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The first tile starts a chooser wrapping a mailto intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());

        clickRow(contact, 1);
        // The second tile asks for confirmation first; accepting it leads to a CALL_PHONE
        // permission request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test public void thaiSwitchStartsAsTheAppLanguageAndOneFlipSwitchesIt() {
        Fragment more = openTab(R.id.navigation_more);
        more.requireView().findViewById(R.id.imgRightIcon).performClick();
        SettingFragment settings = (SettingFragment) topPage();
        CompoundButton thai = settings.requireView().findViewById(R.id.btnSetLanguage);
        SharedPrefs.ApplicationPrefs prefs = new SharedPrefs(main).getApplicationPrefs();
        // Language value 1 goes with the Thai switch on and a th locale.
        assertTrue(thai.isChecked());
        assertEquals(1, prefs.getLanguage());
        assertEquals("th", main.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // One tap sets the language pref to 2 and the default locale to English.
        thai.performClick();
        assertEquals(2, prefs.getLanguage());
        assertEquals("en", Locale.getDefault().getLanguage());
    }

    @Test public void infoTilesAndChannelVideosOpenWellFormedAddresses() throws Exception {
        Fragment info = openTab(R.id.navigation_info);
        RecyclerView tiles = list(info, R.id.rvInfo);
        waitFor(() -> tiles.findViewHolderForAdapterPosition(0) != null);
        clickRow(tiles, 0);
        // An Info tile opens a web page fragment whose key_url argument holds the address.
        String page = ((WebPageFragment) topPage()).requireArguments().getString("key_url");
        assertEquals("th", Uri.parse(page).getLastPathSegment());
        // The path must be lowercase, hyphenated segments each led by one slash, such as /info/th;
        // an empty segment from a double slash or an uppercase letter fails the match.
        assertTrue(page, Uri.parse(page).getPath().matches("(/[a-z-]+)+"));

        Fragment home = openTab(R.id.navigation_main);
        home.requireView().findViewById(R.id.imgMoreMrtChannel).performClick();
        // The MRT channel link on the home page pushes the video list page onto the home tab.
        VideoActivity videos = (VideoActivity) topPage();
        RecyclerView rows = list(videos, R.id.rvView);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        clickRow(rows, 0);
        // Tapping a video starts an activity with the watch address in its url extra.
        Uri watch = Uri.parse(shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        assertEquals("www.youtube.com", watch.getHost());
        // The v query parameter must be exactly eleven characters from letters, digits, underscore
        // and hyphen.
        assertTrue(watch.getQueryParameter("v").matches("[A-Za-z0-9_-]{11}"));
    }
}
