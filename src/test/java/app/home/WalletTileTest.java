/*
 * Two Robolectric tests of the home menu tile at adapter position 2 that opens the wallet
 * activity. Both put one entry in the Firebase menus node and grant the camera before building
 * MainActivity. The first keeps the stub backend running and waits until the stored page address
 * is filled. The second stops the server first, so the home shows its no-network dialog. Each then
 * lays out the menu list and clicks the tile.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.ui.info.model.InfoModel;
import com.dordatro.mrt_app.ui.main.MainActivity;
import com.dordatro.mrt_app.utils.SharedPrefUtils;
import com.fenrilia.deeppocketsdk.view.DeepPocketSDKActivity;
import com.google.firebase.database.FirebaseDatabase;
import java.net.URLEncoder;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;
import util.ApiUrls;

/** The home's EMV card tile opens the wallet at the page address that the notification token fetched, and says so when it has none. */
@RunWith(RobolectricTestRunner.class)
public class WalletTileTest {

    @Test public void emvCardTileOpensTheWalletPageOfTheToken() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // The home shows the first entry of the menus node that the Firebase database holds.
            FirebaseDatabase.getInstance().getReference().child("menus")
                    .setValue(Collections.singletonList(new InfoModel("", "", "", 1, "Parking", "Parking")));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            SharedPrefUtils prefs = new SharedPrefUtils(main);
            // Polls for up to 100 rounds of 50 ms, running main-looper tasks each time, until the
            // stored page address is not empty.
            for (int i = 0; i < 100 && prefs.getWebViewT2P().isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String page = prefs.getWebViewT2P();
            // The page carries the token as a UTF-8 URL-encoded query value; passing page as the
            // message prints it if the check fails.
            assertTrue(page, page.endsWith("?token=" + URLEncoder.encode(prefs.getToken(), "UTF-8")));
            assertFalse(prefs.getToken().isEmpty());

            RecyclerView menu = main.findViewById(R.id.rlMenu);
            menu.measure(0, 0);
            // RecyclerView binds no holders until it is measured and laid out; a width of 4000
            // pixels leaves room for position 2.
            menu.layout(0, 0, 4000, 400);
            menu.findViewHolderForAdapterPosition(2).itemView.performClick();

            Intent wallet = shadowOf(main).getNextStartedActivity();
            assertEquals(DeepPocketSDKActivity.class.getName(), wallet.getComponent().getClassName());
            // The extra is the stored page plus a fixed sdk-version parameter.
            assertEquals(page + "&sdk-version=1.1.6", wallet.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }

    @Test public void withoutTheBackendTheHomeOffersARetryAndTheEmvCardTileSaysItHasNoPage() throws Exception {
        BackendServer server = BackendServer.start();
        // Stopping right after start leaves baseUrl at a port that refuses connections.
        server.stop();
        ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FirebaseDatabase.getInstance().getReference().child("menus")
                .setValue(Collections.singletonList(new InfoModel("", "", "", 1, "Parking", "Parking")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Compared with the string resource, so the check holds in any locale.
        assertEquals(main.getString(R.string.no_network_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        RecyclerView menu = main.findViewById(R.id.rlMenu);
        menu.measure(0, 0);
        menu.layout(0, 0, 4000, 400);
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();

        // With no page stored, the tile only shows a toast, and the null next-activity check
        // confirms that nothing started.
        assertEquals("Please specify url", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
