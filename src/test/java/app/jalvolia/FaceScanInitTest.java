/*
 * Builds a plain activity and constructs both face-scan processors, each with a callback that
 * records the event name and response, then runs the main looper so their start-up work finishes.
 * The SDK can't start under Robolectric, so each processor reports once with the connection-error
 * response.
 */
package app.jalvolia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.dordatro.mrt_app.R;
import com.fenrilia.t2pekyccore.service.model.BaseModel;
import com.fenrilia.t2pekyccore.service.model.jalvolia.FacetTecRequestModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The face-scan processors theme the SDK, start it and, when it can't start, report the connection error and launch nothing. */
@RunWith(RobolectricTestRunner.class)
public class FaceScanInitTest {

    @Test public void bothProcessorsReportTheConnectionErrorWhenTheSdkCannotStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        List<BaseModel> responses = new ArrayList<>();
        new SelfieScanProcessor(activity, new FacetTecRequestModel(), (event, response) -> {
            events.add(event);
            responses.add(response);
            // The Kotlin function type expects a Unit result, so the Java lambda returns
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        FacetTecRequestModel production = new FacetTecRequestModel();
        // Only the enrollment processor gets a production key; the selfie processor's request
        // model stays empty.
        production.setZoomProductionKey("key");
        new JalvoLiaEnrollmentProcessor(activity, production, (event, response) -> {
            events.add(event);
            responses.add(response);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        // Each processor reports one event: the selfie processor sends init and the enrollment
        // processor sends ACTION_INIT, in construction order.
        assertEquals(Arrays.asList("init", "ACTION_INIT"), events);
        for (BaseModel response : responses) {
            assertEquals(700, response.getMeta().getResponseCode());
            assertEquals(activity.getString(R.string.v3_sdk_text_connection_error), response.getMeta().getResponseMessage());
        }
    }
}
