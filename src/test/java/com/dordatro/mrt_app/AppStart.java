/*
 * Starts the app from its manifest's launcher activity under Robolectric, with a local
 * BackendServer behind it. Remote config and database data reach the app as temporary JSON files
 * named by system properties. The test then follows each screen the previous one starts, up to
 * five. For each screen it first waits for the next screen's intent, then prints the visible texts
 * and saves PNGs of the window and of any dialog the screen owns. remoteConfig and nextScreen are
 * public so other tests can reuse them.
 */
package com.dordatro.mrt_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;

/**
 * The app's start as its host here runs it (README: `mvn test -Dtest=AppStart`): the backend stand-in on 127.0.0.1,
 * a remote config and the realtime database's data (its image addresses' {base} filled in) pointing at it, then the
 * manifest's launcher activity. Each screen that the start reaches has its texts printed and its picture saved under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Writes the remote config (the keys that SplashTaskListener reads) for a backend; returns its file. */
    public static File remoteConfig(BackendServer server) throws Exception {
        // Paths are appended directly to this base, so it has to end with a slash; for example
        // base plus "web/" gives the web URL.
        String base = server.baseUrl();
        File config = File.createTempFile("remote_config", ".json");
        // The JSON is built by concatenation with no escaping, so the base URL must not contain
        // quotes or backslashes.
        Files.write(config.toPath(), ("{\"api_url\":\"" + base + "\",\"bem_api\":\"" + base + "ApiForMobile/\",\"web_url\":\""
                + base + "web/\",\"mrt_club_token\":\"token\",\"pdpa_condition_id\":\"1\",\"bem_pdpa_consent_url\":\"" + base
                + "pdpa\",\"bem_pdpa_objective_url\":\"" + base + "pdpa\",\"android_version\":\"68\",\"app_update_type\":\"0\"}")
                .getBytes(StandardCharsets.UTF_8));
        return config;
    }

    /**
     * The screen that screen starts next, or null when it starts none within five seconds: the main looper runs
     * meanwhile, as the device would between frames, so timers and network answers land.
     */
    public static Intent nextScreen(Activity screen) throws InterruptedException {
        // 100 rounds of 50 ms bound the wait at five seconds; the loop returns as soon as a start
        // is recorded.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            // The sleep lets work on other threads finish and post back; idle then runs everything
            // already posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so the same start is never
            // reported twice.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view and its whole subtree are skipped, because isShown is false below an
        // invisible parent.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so that each text prints as a single indented line.
            out.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Prints the texts of a window and saves its picture under target/screens/ as name.png. */
    private static void show(View root, String name) throws Exception {
        StringBuilder out = new StringBuilder();
        texts(root, out);
        // The path is relative to the working directory.
        File shot = new File("target/screens/" + name + ".png");
        shot.getParentFile().mkdirs();
        // createBitmap rejects a zero width or height, so the root must already be laid out when
        // this runs.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("== " + name + " (" + shot + ")\n" + out);
    }

    /** The screen's window, then each dialog that shows over it. */
    private static void show(Activity screen, int number) throws Exception {
        // Names look like 2-MainActivity, and the dialogs over that screen become
        // 2-MainActivity-dialog1, -dialog2 and so on.
        String name = number + "-" + screen.getClass().getSimpleName();
        show(screen.getWindow().getDecorView(), name);
        int shown = 0;
        // getShownDialogs can hold dialogs already dismissed or owned by earlier screens, so only
        // showing dialogs owned by this screen are saved.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == screen) show(dialog.getWindow().getDecorView(), name + "-dialog" + ++shown);
        }
    }

    @Test public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // Both properties are set before any activity is built below.
            System.setProperty("firebase.remote_config", remoteConfig(server).getPath());
            File database = File.createTempFile("database", ".json");
            // The database template's {base} placeholders are replaced with this run's server URL,
            // since its port differs from run to run.
            Files.write(database.toPath(), new String(Files.readAllBytes(new File("stubs/backend/firebase-database.json").toPath()),
                    StandardCharsets.UTF_8).replace("{base}", server.baseUrl()).getBytes(StandardCharsets.UTF_8));
            System.setProperty("firebase.database", database.getPath());
            Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The loop ends after five screens, or earlier when a screen starts nothing within
            // five seconds.
            for (int number = 1; next != null && number <= 5; number++) {
                Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // The wait comes before show, so each picture is taken after the screen's timers
                // and network answers have landed.
                next = nextScreen(screen);
                show(screen, number);
            }
        } finally {
            // The server stops even if a screen throws during setup or capture.
            server.stop();
        }
    }
}
