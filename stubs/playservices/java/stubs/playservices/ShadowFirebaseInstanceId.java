// Stand-in for the Google Play services app's instance-id service behind Firebase's
// FirebaseInstanceId.getInstanceId() (firebase-iid 21.1.0), which a phone without Play services, as
// Robolectric here, does not have: the id and the token are made on this machine, once a process.
package stubs.playservices;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import java.security.SecureRandom;
import java.util.Base64;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {
    private static final SecureRandom RANDOM = new SecureRandom();
    // As the service makes them: an id of 22 URL-safe characters, and a token that starts with the id.
    private static final String ID = randomText(16);
    private static final String TOKEN = ID + ":" + randomText(105);

    private static String randomText(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** A completed task with this process's id and token. */
    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        // The task is already complete when returned, whereas the library's task completes only
        // after the service answers.
        return Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() {
                return ID;
            }

            @Override public String getToken() {
                return TOKEN;
            }
        });
    }
}
