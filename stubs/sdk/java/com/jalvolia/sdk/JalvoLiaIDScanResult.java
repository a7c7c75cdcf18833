// Stand-in for the FaceTec SDK's ID scan result (renamed com.jalvolia.sdk), which is not served.
package com.jalvolia.sdk;

/** What one ID scan produced: its status, the ID scan and the front and back images (base64). */
public final class JalvoLiaIDScanResult {
    public final JalvoLiaIDScanStatus status;
    public final String idScanBase64, sessionId;
    public final String[] frontImagesCompressedBase64, backImagesCompressedBase64;

    public JalvoLiaIDScanResult(JalvoLiaIDScanStatus status, String idScanBase64, String[] frontImages,
            String[] backImages, String sessionId) {
        this.status = status;
        this.idScanBase64 = idScanBase64;
        this.frontImagesCompressedBase64 = frontImages;
        this.backImagesCompressedBase64 = backImages;
        this.sessionId = sessionId;
    }
}
