// Stand-in for the FaceTec SDK's face scan processor interface (renamed com.jalvolia.sdk), which is not served.
package com.jalvolia.sdk;

/** Gets each finished face scan session while the SDK waits for the app's answer. */
public interface JalvoLiaFaceScanProcessor {
    void processSessionWhileJalvoLiaSDKWaits(JalvoLiaSessionResult sessionResult, JalvoLiaFaceScanResultCallback callback);
}
