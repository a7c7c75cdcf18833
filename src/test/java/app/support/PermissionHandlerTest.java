/*
 * Feeds four result sets into one PermissionHandler and records each callback in order in a shared
 * StringBuilder. The expected string shows which callback each set fires, and that a request code
 * other than the registered one fires none.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;
import org.junit.Test;

/** A permission request succeeds only when every permission asked for is granted. */
public class PermissionHandlerTest {
    /**
     * Both callbacks append to this, each token followed by a space, so the order of calls is
     * kept.
     */
    private final StringBuilder calls = new StringBuilder();

    private PermissionHandler handler() {
        PermissionHandler handler = new PermissionHandler();
        handler.setRequestCode(7);
        handler.setCallback(new PermissionHandler.PermissionCallback() {
            @Override public void onSuccess() { calls.append("ok "); }
            @Override public void onDenied() { calls.append("denied "); }
        });
        return handler;
    }

    @Test public void answersByTheResults() {
        PermissionHandler handler = handler();
        String[] two = {"a", "b"};
        handler.onRequestPermissionsResult(7, two, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        handler.onRequestPermissionsResult(7, two, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // An empty results array counts as denied, not as success.
        handler.onRequestPermissionsResult(7, two, new int[0]);
        // Code 8 does not match the 7 set in handler(), so no callback runs and only three tokens
        // are expected.
        handler.onRequestPermissionsResult(8, two, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("ok denied denied ", calls.toString());
    }
}
