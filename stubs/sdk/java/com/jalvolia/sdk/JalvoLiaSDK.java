// Stand-in for the FaceTec SDK's entry class (renamed com.jalvolia.sdk.JalvoLiaSDK), which is not served. It keeps
// the customizations and strings the app installs; initialization needs FaceTec's licence server, which can't be
// had here, so it always completes unsuccessfully and the app reports its connection error.
package com.jalvolia.sdk;

import android.content.Context;

import java.util.Map;

public final class JalvoLiaSDK {
    static JalvoLiaCustomization customization, lowLightCustomization, dynamicDimmingCustomization;
    static Map<Integer, String> dynamicStrings;
    private static String deviceKeyIdentifier = "";

    private JalvoLiaSDK() {
    }

    /** Told once whether the SDK could be initialized. */
    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean successful);
    }

    public static void initializeInDevelopmentMode(Context context, String deviceKeyIdentifier,
            String faceScanEncryptionKey, InitializeCallback callback) {
        JalvoLiaSDK.deviceKeyIdentifier = deviceKeyIdentifier;
        // The callback runs before this call returns, where the SDK answers only after its licence
        // server does.
        callback.onCompletion(false);
    }

    public static void initializeInProductionMode(Context context, String productionKeyText, String deviceKeyIdentifier,
            String faceScanEncryptionKey, InitializeCallback callback) {
        JalvoLiaSDK.deviceKeyIdentifier = deviceKeyIdentifier;
        callback.onCompletion(false);
    }

    public static void setDynamicStrings(Map<Integer, String> strings) {
        dynamicStrings = strings;
    }

    public static void setCustomization(JalvoLiaCustomization value) {
        customization = value;
    }

    public static void setLowLightCustomization(JalvoLiaCustomization value) {
        lowLightCustomization = value;
    }

    public static void setDynamicDimmingCustomization(JalvoLiaCustomization value) {
        dynamicDimmingCustomization = value;
    }

    /** The user agent the face-scan server expects with each upload: SDK, platform, device key and session. */
    public static String createJalvoLiaAPIUserAgentString(String sessionId) {
        return "jalvolia|sdk|android|" + deviceKeyIdentifier + "|" + sessionId;
    }
}
