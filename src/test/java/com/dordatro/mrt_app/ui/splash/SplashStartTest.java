/*
 * Starts SplashScreenActivity under Robolectric, with a remote config file named by the
 * firebase.remote_config system property or with no config at all. AppStart.nextScreen gives the
 * screen the start opens. With a config written by AppStart.remoteConfig for a local
 * BackendServer, ApiUrls must hold that server's addresses, and the service factory and home tiles
 * must use them. A config missing android_version and app_update_type still opens MainActivity. A
 * second start registers the device with the token the first one stored. With no config, main is
 * opened exactly once.
 */
package com.dordatro.mrt_app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import app.network.ApiServiceFactory;
import com.dordatro.mrt_app.AppStart;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.ui.around.AroundTest;
import com.dordatro.mrt_app.ui.main.MainActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;
import com.dordatro.mrt_app.utils.SharedPrefUtils;
import util.ApiUrls;

/** The app's start: the remote config's addresses reach ApiUrls and what reads it, then the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * Clearing the property after every test keeps one test's config file from reaching
     * withoutRemoteConfigTheAppOpensMainOnce, which relies on the property being absent.
     */
    @After public void forgetConfig() {
        System.clearProperty("firebase.remote_config");
    }

    @Test public void remoteAddressesReachTheServicesAndMainOpens() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // The web address is expected to be the server base plus web/. The news, ticket and
            // M-Shop addresses checked below all sit under it.
            String web = server.baseUrl() + "web/";
            System.setProperty("firebase.remote_config", AppStart.remoteConfig(server).getPath());

            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            Intent next = AppStart.nextScreen(splash);

            assertNotNull(next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Each address comes from the config. The PDPA consent base is pdpa/api/ under the
            // server, which is where the stub's pdpa/api/PDPA routes are registered.
            assertEquals(server.baseUrl(), ApiUrls.INSTANCE.getApiUrl());
            assertEquals(web + "news/", ApiUrls.INSTANCE.getNewsUrl());
            assertEquals(server.baseUrl() + "pdpa/api/", ApiUrls.INSTANCE.getBemPdpaConsentUrl());
            // The service the screens build from ApiUrls now talks to the backend that the config named.
            assertTrue(new ApiServiceFactory().createDefaultService().getInbox(1, 0).blockingFirst().isSuccess());
            // The home's Ticket tile and M-Shop shortcut open their pages under the web address.
            MainActivity main = AroundTest.main();
            // AroundTest builds MainActivity and gives the home fragment. Its page helper returns
            // the fragment that a tap pushed, and that fragment carries its address in the key_url
            // argument.
            View home = AroundTest.home(main).requireView();
            // Row 6 of the rlMenu list is the Ticket tile.
            AroundTest.tap(home, R.id.rlMenu, 6);
            assertEquals(web + "information/ticket/th", AroundTest.page(main).requireArguments().getString("key_url"));
            home.findViewById(R.id.clMShop).performClick();
            assertEquals(web + "mshop/", AroundTest.page(main).requireArguments().getString("key_url"));
        } finally {
            // Stopping in finally frees the port and the server's thread pool even when an
            // assertion fails.
            server.stop();
        }
    }

    @Test public void aRemoteConfigWithoutAnAppVersionOpensMain() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            File config = AppStart.remoteConfig(server);
            String json = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
            // This removes the two keys exactly as remoteConfig writes them, leading comma
            // included, so the JSON stays valid. If that text ever differs, replace changes
            // nothing, and the test would no longer cover a config without a version.
            Files.write(config.toPath(), json.replace(",\"android_version\":\"68\",\"app_update_type\":\"0\"", "").getBytes(StandardCharsets.UTF_8));
            System.setProperty("firebase.remote_config", config.getPath());

            Intent next = AppStart.nextScreen(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());

            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(server.baseUrl(), ApiUrls.INSTANCE.getApiUrl());
        } finally {
            server.stop();
        }
    }

    @Test public void theNextStartRegistersTheDeviceWithTheTokenTheFirstStored() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // No remote config is set here, so the API base is set directly for the registration
            // call.
            ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
            // Fixing ANDROID_ID gives the key under which the server's devices map is searched
            // below.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            // The idle lets the first start's posted work finish before the stored token is read.
            shadowOf(Looper.getMainLooper()).idle();
            String token = new SharedPrefUtils(RuntimeEnvironment.getApplication()).getToken();
            // An empty devices map shows that the first start registers nothing.
            assertTrue(server.members().devices().isEmpty());

            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            Map<String, String> device = null;
            // The registration reaches the server asynchronously. The map is therefore polled
            // every 50 ms, up to 100 times (about five seconds), until id a1b2c3 appears.
            for (int i = 0; i < 100 && device == null; i++) {
                Thread.sleep(50);
                device = server.members().devices().get("a1b2c3");
            }

            assertNotNull(device);
            // The stub's regisPlayerIds route records the token and os path segments. The token
            // must equal the stored one and be over 100 characters, and os must arrive as "2".
            assertEquals(token, device.get("token"));
            assertTrue(token.length() > 100);
            assertEquals("2", device.get("os"));
        } finally {
            server.stop();
        }
    }

    @Test public void withoutRemoteConfigTheAppOpensMainOnce() throws Exception {
        // With the property unset, the splash has no remote config to read.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = AppStart.nextScreen(splash);

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After the looper runs, nothing further has been started on the splash beyond the screen
        // nextScreen reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
