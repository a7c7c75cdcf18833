// Stand-in for the FaceTec SDK's scan screen (renamed com.jalvolia.sdk.JalvoLiaSessionActivity), which is not served.
// A session runs only after JalvoLiaSDK initialized, which can't happen here, so launching one refuses.
package com.jalvolia.sdk;

import android.app.Activity;

public final class JalvoLiaSessionActivity extends Activity {
    public static void createAndLaunchSession(Activity activity, JalvoLiaFaceScanProcessor faceScanProcessor,
            String sessionToken) {
        throw new UnsupportedOperationException("face scan SDK not available");
    }

    public static void createAndLaunchSession(Activity activity, JalvoLiaFaceScanProcessor faceScanProcessor,
            JalvoLiaIDScanProcessor idScanProcessor, String sessionToken) {
        throw new UnsupportedOperationException("face scan SDK not available");
    }
}
