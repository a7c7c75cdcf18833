// Stand-in for the FaceTec SDK's ID scan processor interface (renamed com.jalvolia.sdk), which is not served.
package com.jalvolia.sdk;

/** Gets each finished ID scan while the SDK waits for the app's answer. */
public interface JalvoLiaIDScanProcessor {
    void processIDScanWhileJalvoLiaSDKWaits(JalvoLiaIDScanResult idScanResult, JalvoLiaIDScanResultCallback callback);
}
