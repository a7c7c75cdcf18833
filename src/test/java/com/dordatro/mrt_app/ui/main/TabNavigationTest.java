/*
 * Runs MainActivity under Robolectric against one BackendServer shared by the whole class, and
 * checks two paths. In the first, the More tab's HolderFragment takes pushes and pops on its own
 * child stack. In the second, a link built by DynamicLinkHelper is resolved by the manifest to
 * MainActivity, and MainActivity then starts WebViewActivity for it. Fragment transactions and
 * activity starts only settle once posted work has run, so every check idles the main looper
 * before it reads what is shown.
 */
package com.dordatro.mrt_app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.base.DynamicLinkHelper;
import app.more.MoreFragment;
import app.ui.setting.SettingFragment;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.ui.info.model.InfoModel;
import com.dordatro.mrt_app.ui.web.WebViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import holder.HolderFragment;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;
import util.ApiUrls;

/**
 * The main screen's tabs: each tab holds its own page stack; a page's header icon pushes a page through the
 * merged click listener, and the tab's back (what the pages' back icons call) returns to the page below.
 */
@RunWith(RobolectricTestRunner.class)
public class TabNavigationTest {
    /**
     * The field is static so startBackend and stopBackend can reach it. The addresses set from it
     * stay valid for every test in the class.
     */
    private static BackendServer server;

    @BeforeClass public static void startBackend() throws Exception {
        server = BackendServer.start();
        // Both API bases point at the local server. The second is the same base with ApiForMobile/
        // appended, so calls built from it reach the stub's ApiForMobile routes.
        ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
        ApiUrls.INSTANCE.setBemApi(server.baseUrl() + "ApiForMobile/");
    }

    /**
     * This runs before each test, so every MainActivity built starts from the same single Parking
     * entry.
     */
    @Before public void seedMenus() {
        // The home tab shows the first entry of the menus node that the Firebase database holds.
        FirebaseDatabase.getInstance().getReference().child("menus")
                .setValue(Collections.singletonList(new InfoModel("", "", "", 1, "Parking", "Parking")));
    }

    @AfterClass public static void stopBackend() {
        server.stop();
    }

    /**
     * This idles the looper before looking, so a pending push after a click or pop after back is
     * applied first. Without the idle, the lookup could return the page from before the change.
     * The fragment in R.id.holderFrame of the holder's child manager is the top of that tab's
     * stack.
     */
    private static Fragment topPage(HolderFragment holder) {
        shadowOf(Looper.getMainLooper()).idle();
        return holder.getChildFragmentManager().findFragmentById(R.id.holderFrame);
    }

    @Test public void moreTabOpensSettingsAndBackReturnsToMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_more);
        // Selecting the tab commits its holder on the activity's fragment manager. The idle lets
        // that commit run before the primary navigation fragment is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The test expects the selected tab's holder to be marked as the primary navigation
        // fragment.
        Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof HolderFragment);
        HolderFragment holder = (HolderFragment) shown;
        Fragment more = topPage(holder);
        assertTrue(more instanceof MoreFragment);

        more.requireView().findViewById(R.id.imgRightIcon).performClick();
        assertTrue(topPage(holder) instanceof SettingFragment);

        holder.onBackPressed();
        // This uses assertSame rather than instanceof: back must reveal the existing MoreFragment
        // instance, not a new one. That shows the page below was kept on the stack.
        assertSame(more, topPage(holder));
    }

    @Test public void aLinkTheAppSharesOpensItsPageInMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shared text is read from the next activity that main started, after the idle lets
        // createDynamicLink's work run. That started intent wraps the share intent as its
        // EXTRA_INTENT, and the link is the share intent's EXTRA_TEXT.
        new DynamicLinkHelper().createDynamicLink(main, "News", "https://web.mrt.example/en/news/1", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link is rebuilt as a browsable VIEW intent. Resolving that form tests the intent
        // filter that the manifest declares.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT)))
                .addCategory(Intent.CATEGORY_BROWSABLE);

        // The phone hands the link to the activity that the manifest names for it.
        ResolveInfo opener = main.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MainActivity.class.getName(), opener.activityInfo.name);
        // A fresh MainActivity is launched with the link. After its looper work runs, its next
        // started activity must be WebViewActivity, carrying the same address in the url extra.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(opened).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.mrt.example/en/news/1", page.getStringExtra("url"));
    }
}
