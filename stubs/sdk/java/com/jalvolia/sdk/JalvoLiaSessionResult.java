// Stand-in for the FaceTec SDK's face scan session result (renamed com.jalvolia.sdk), which is not served.
package com.jalvolia.sdk;

/** What one face scan session produced: its status, the face scan and the audit trail images (base64). */
public final class JalvoLiaSessionResult {
    public final JalvoLiaSessionStatus status;
    public final String faceScanBase64, sessionId;
    public final String[] auditTrailCompressedBase64, lowQualityAuditTrailCompressedBase64;

    public JalvoLiaSessionResult(JalvoLiaSessionStatus status, String faceScanBase64, String[] auditTrail,
            String[] lowQualityAuditTrail, String sessionId) {
        this.status = status;
        this.faceScanBase64 = faceScanBase64;
        this.auditTrailCompressedBase64 = auditTrail;
        this.lowQualityAuditTrailCompressedBase64 = lowQualityAuditTrail;
        this.sessionId = sessionId;
    }
}
