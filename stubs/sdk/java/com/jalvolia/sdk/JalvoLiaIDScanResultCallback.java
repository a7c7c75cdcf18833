// Stand-in for the FaceTec SDK's ID scan result callback (renamed com.jalvolia.sdk), which is not served.
package com.jalvolia.sdk;

/** The app's answer to an ID scan; cancel() ends the scan. */
public interface JalvoLiaIDScanResultCallback {
    void cancel();
}
