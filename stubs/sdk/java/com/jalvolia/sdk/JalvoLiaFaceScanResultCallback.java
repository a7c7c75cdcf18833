// Stand-in for the FaceTec SDK's face scan result callback (renamed com.jalvolia.sdk), which is not served.
package com.jalvolia.sdk;

/** The app's answer to a face scan session; cancel() ends the session. */
public interface JalvoLiaFaceScanResultCallback {
    void cancel();
}
