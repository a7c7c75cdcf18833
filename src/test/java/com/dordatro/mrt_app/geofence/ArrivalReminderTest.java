/*
 * Checks the station pop-up's near-station reminder. RouteInfoDialog is hosted in a bare
 * AppCompatActivity, and location fixes are fed through the shadow LocationManager. One test
 * follows a fix near the station into the broadcast, the queued job, and the notification the job
 * posts. The other two switch the reminder off, either in the same pop-up or in one opened again,
 * and check that the later fix broadcasts nothing.
 */
package com.dordatro.mrt_app.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import address.RouteInfoDialog;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.ui.main.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The station pop-up's "notify near station": arriving within 300 m posts a notification that opens main. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalReminderTest {

    /**
     * simulateLocation hands the fix to location listeners, and idle then runs whatever they
     * posted to the main looper before the method returns.
     */
    private static void moveTo(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the pop-up of Chatuchak Park (BL08) away from the station. */
    private static RouteInfoDialog openPopUp() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouteInfoDialog popUp = new RouteInfoDialog();
        // The station is placed at 13.8025, 100.5536; the reminder's distance checks below are
        // measured from this point.
        popUp.setStationInfo("BL08", "Chatuchak Park", false, "", "", "", true, 13.8025, 100.5536);
        popUp.show(host.getSupportFragmentManager(), "station");
        shadowOf(Looper.getMainLooper()).idle();
        return popUp;
    }

    /** Opens the station's pop-up and taps "notify near station". */
    private static RouteInfoDialog switchReminderOn(Application app) {
        // Fine location is granted before the tap, so the reminder code runs with the permission
        // already present.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RouteInfoDialog popUp = openPopUp();
        // This point is about 0.05° from the station on each axis, roughly 8 km away, so switching
        // on happens well outside the 300 m radius.
        moveTo(13.7500, 100.5000);
        popUp.requireView().findViewById(R.id.btnSetNotiNearStation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return popUp;
    }

    @Test public void arrivingNearTheStationPostsTheReminder() {
        Application app = RuntimeEnvironment.getApplication();
        switchReminderOn(app);
        // Here the station is 0.0015° of latitude (about 167 m) and 0.0004° of longitude (about 43
        // m) away, roughly 170 m in all, so the point is inside 300 m.
        moveTo(13.8040, 100.5540);

        // The fence's PendingIntent reached the receiver, which queued the job; the system then runs it.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(GeofenceBroadcastReceiver.JOB_ID));
        // The last broadcast sent is taken to be the fence event.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent event = sent.get(sent.size() - 1);
        // Nothing runs the queued job here, so the test builds the service and hands it the fence
        // event through onHandleWork.
        GeofenceTransitionsJobIntentService job = Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get();
        job.onHandleWork(event);

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Chatuchak Park", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test public void aReminderSwitchedOffAgainNeverComes() {
        Application app = RuntimeEnvironment.getApplication();
        RouteInfoDialog popUp = switchReminderOn(app);
        // A second click on the same button switches the reminder back off.
        popUp.requireView().findViewById(R.id.btnSetNotiNearStation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        moveTo(13.8040, 100.5540);

        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        // The stored reminder must be gone as well, not just the fence.
        assertTrue(new ReminderRepository(app).getReminders().isEmpty());
    }

    @Test public void aReminderSwitchedOffInThePopUpOpenedAgainNeverComes() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh dialog instance is opened after dismissing the first one, so its click can
        // switch the reminder off only if it knows the reminder is on.
        switchReminderOn(app).dismiss();
        RouteInfoDialog again = openPopUp();
        again.requireView().findViewById(R.id.btnSetNotiNearStation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        moveTo(13.8040, 100.5540);

        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
