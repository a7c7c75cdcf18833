/*
 * Runs the app's own RetrofitService against a local BackendServer that is started once for the
 * class. startBackend points the shared ApiUrls at that server before JUnit builds any test
 * instance, so the service built in the field reaches it. Each call either waits for its first
 * emission or, for the suspending verify, runs under runBlocking. Together the tests cover journey
 * planning, the ordering of nearby landmarks, inbox paging, and registration followed by login.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.auth.model.RegisterModel;
import app.auth.model.ResponseVerifyModel;
import app.auth.model.VerifyModel;
import app.inbox.InboxlistModel;
import app.support.JsonBodyFactory;
import around.LandmarkAroundModel;
import com.dordatro.mrt_app.data.model.JourneyModel;
import com.dordatro.mrt_app.ui.around.model.LandmarkModel;
import com.dordatro.mrt_app.ui.journey.model.PlanListtModel;
import com.google.gson.Gson;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Response;
import stubs.backend.BackendServer;
import util.ApiUrls;

/** The app's own RetrofitService, built as the app builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {
    private static BackendServer server;

    /**
     * JUnit runs this before it constructs any test instance, so the URLs are already in place
     * when the instance field below builds its service.
     */
    @BeforeClass public static void startBackend() throws Exception {
        server = BackendServer.start();
        ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
        // The second API base is the same server with ApiForMobile/ appended to its base URL.
        ApiUrls.INSTANCE.setBemApi(server.baseUrl() + "ApiForMobile/");
    }

    @AfterClass public static void stopBackend() {
        server.stop();
    }

    /**
     * JUnit makes one instance per test method, so each test gets a freshly built service.
     */
    private final RetrofitService main = new ApiServiceFactory().createDefaultService();

    @Test public void journeyIsPlannedAndUnknownStationsRefused() {
        // blockingFirst waits for the first emission; a failed request would throw here instead of
        // reaching the asserts.
        JourneyModel journey = main.getJourney("PP02", "BL08", 0, null, null, false).blockingFirst();
        assertTrue(journey.isSuccess());
        List<PlanListtModel> plans = journey.getPlanlist();
        assertEquals(2, plans.size());
        // The total times arrive as strings, so a non-numeric value throws NumberFormatException
        // rather than failing the assertion.
        assertTrue("fastest first",
                Integer.parseInt(plans.get(0).getTotalTime()) <= Integer.parseInt(plans.get(1).getTotalTime()));
        assertEquals("1", plans.get(0).getInterchange());

        // An unknown station code still produces a normal response: the failure shows only as
        // isSuccess false and a message that names the code.
        JourneyModel unknown = main.getJourney("XX99", "BL08", 0, null, null, false).blockingFirst();
        assertFalse(unknown.isSuccess());
        assertTrue(unknown.getErrMessage().contains("XX99"));
    }

    @Test public void nearbyLandmarksComeNearestFirst() {
        double lat = 13.8030, lng = 100.5500;
        // The coordinates are passed as strings for page 1, and the answer's data list is what
        // gets checked.
        List<LandmarkModel> near = main.getAroundNear("13.8030", "100.5500", 1, 0).blockingFirst().getData();
        assertEquals(10, near.size());
        double previous = 0;
        for (LandmarkModel landmark : near) {
            double dLat = Double.parseDouble(landmark.getLandmarkLatitude()) - lat;
            // The longitude gap is scaled by cos(latitude) so that both axes count the same ground
            // distance. At 13.8° the cosine is about 0.971, so 0.01° of longitude counts as about
            // 0.0097°.
            double dLng = (Double.parseDouble(landmark.getLandmarkLongitude()) - lng) * Math.cos(Math.toRadians(lat));
            double distance = Math.sqrt(dLat * dLat + dLng * dLng);
            // previous starts at 0, so the first landmark always passes; the 1e-9 slack lets equal
            // distances pass despite rounding.
            assertTrue(distance >= previous - 1e-9);
            previous = distance;
        }
    }

    @Test public void listsArePaged() {
        InboxlistModel first = main.getInbox(1, 0).blockingFirst();
        InboxlistModel second = main.getInbox(2, 0).blockingFirst();
        assertEquals(10, first.getInboxlist().size());
        assertFalse(second.getInboxlist().isEmpty());
        // The first row of page 2 must not appear on page 1; contains compares rows with the item
        // type's equals.
        assertFalse(first.getInboxlist().contains(second.getInboxlist().get(0)));
    }

    @Test public void registeredMemberLogsInAndWrongPasswordIsRefused() throws Exception {
        Gson gson = new Gson();
        // The register call's body is the new member's ID, which is compared below with the
        // MemberID that verify returns.
        String registered = main.register(JsonBodyFactory.toRequestBody(gson.toJson(new RegisterModel("somchai@example.com",
                "secret123", "Mr", "Somchai", "Dee", "01/01/1990", "1234567890123", "0812345678", "E1", "1",
                ApiUrls.INSTANCE.getBrivoLioToken(), null, null, null, null, null, null)))).blockingFirst();

        // This service is built with the application context, and the suspending verify is called
        // on it rather than on the default service.
        RetrofitService members = new ApiServiceFactory().createService(RuntimeEnvironment.getApplication());
        assertEquals(registered, login(members, gson, "secret123").getMemberID());
        // A wrong password still yields one response element; only its MemberID is empty.
        assertEquals("", login(members, gson, "wrong").getMemberID());
    }

    /**
     * Sends the registered e-mail with the given password and returns the first element of
     * verify's list.
     */
    private static ResponseVerifyModel login(RetrofitService members, Gson gson, String password) throws Exception {
        String body = gson.toJson(new VerifyModel("somchai@example.com", password, ApiUrls.INSTANCE.getBrivoLioToken()));
        // Java calls the Kotlin suspend function by passing along the continuation that
        // runBlocking's lambda receives; runBlocking holds the thread until the call completes.
        Response<List<ResponseVerifyModel>> response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> members.verify(JsonBodyFactory.toRequestBody(body), continuation));
        // A null body or an empty list would throw here rather than give an assertion message.
        return response.body().get(0);
    }
}
