/*
 * Drives a combined face and ID enrollment through the JalvoLia SDK. Constructing it applies
 * customization and optional localized strings, then starts SDK initialization.
 * InitResultRunnable, given this processor and the init outcome, launches the session, and the SDK
 * then calls back into both process methods. Each process method stores the SDK's result callback
 * in a field and cancels it when the result failed. Otherwise it wraps the scan data in a request
 * model and passes that to callback under a stage-specific action name. On success the stored
 * callback is left untouched for other code to complete.
 */
package app.jalvolia

import android.app.Activity
import com.jalvolia.sdk.JalvoLiaFaceScanProcessor
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback
import com.jalvolia.sdk.JalvoLiaIDScanProcessor
import com.jalvolia.sdk.JalvoLiaIDScanResult
import com.jalvolia.sdk.JalvoLiaIDScanResultCallback
import com.jalvolia.sdk.JalvoLiaIDScanStatus
import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.fenrilia.t2pekyccore.service.model.BaseModel
import com.fenrilia.t2pekyccore.service.model.MetaModel
import com.fenrilia.t2pekyccore.service.model.jalvolia.FacetTecRequestModel
import com.fenrilia.t2pekyccore.service.model.jalvolia.enrollment3d.Enrollment3DModel
import com.fenrilia.t2pekyccore.service.model.jalvolia.enrollment3d.Enrollment3DRequestModel
import com.fenrilia.t2pekyccore.service.model.jalvolia.match3d2didscan.Match3D2DIDScanModel
import com.fenrilia.t2pekyccore.service.model.jalvolia.match3d2didscan.Match3D2DIDScanRequestModel

class JalvoLiaEnrollmentProcessor(
    val activity: Activity,
    val requestModel: FacetTecRequestModel,
    val callback: (String, BaseModel) -> Unit,
) : JalvoLiaFaceScanProcessor, JalvoLiaIDScanProcessor {

    /**
     * Set on each face-scan call from the SDK and reset to null when that stage is cancelled;
     * InitResultRunnable also clears it before a launch.
     */
    var faceScanCallback: JalvoLiaFaceScanResultCallback? = null
    /**
     * Set on each ID-scan call from the SDK and reset to null when that stage is cancelled;
     * InitResultRunnable also clears it before a launch.
     */
    var idScanCallback: JalvoLiaIDScanResultCallback? = null
    var busy = false

    init {
        // Customization and any dynamic strings are applied before initialization is requested;
        // strings are only set when the request carries localizations.
        JalvoLiaCustomizer.applyCustomization(requestModel)
        if (requestModel.jalvoLiaLocalizations != null) {
            JalvoLiaSDK.setDynamicStrings(requestModel.getMapJalvoLiaString(activity))
        }
        // An empty production key selects development mode, which takes only the license
        // identifier and encryption key; any non-empty key selects production mode.
        if (requestModel.zoomProductionKey.isEmpty()) {
            JalvoLiaSDK.initializeInDevelopmentMode(
                activity,
                requestModel.deviceLicenseKeyIdentifier,
                requestModel.faceMapEncryptionKey,
                InitCompletionCallback(this),
            )
        } else {
            JalvoLiaSDK.initializeInProductionMode(
                activity,
                requestModel.zoomProductionKey,
                requestModel.deviceLicenseKeyIdentifier,
                requestModel.faceMapEncryptionKey,
                InitCompletionCallback(this),
            )
        }
    }

    override fun processIDScanWhileJalvoLiaSDKWaits(
        jalvoLiaIDScanResult: JalvoLiaIDScanResult?,
        jalvoLiaIDScanResultCallback: JalvoLiaIDScanResultCallback?,
    ) {
        // The callback is stored before the status check, so the cancel path goes through the same
        // field; if the SDK passed null, the safe call makes cancel a no-op.
        idScanCallback = jalvoLiaIDScanResultCallback
        // A null result or any status other than SUCCESS cancels the ID scan, and nothing is sent
        // through callback.
        if (jalvoLiaIDScanResult == null || jalvoLiaIDScanResult.status != JalvoLiaIDScanStatus.SUCCESS) {
            idScanCallback?.cancel()
            idScanCallback = null
            return
        }
        val response = Match3D2DIDScanRequestModel().apply {
            meta = MetaModel().apply {
                responseCode = 600
                responseMessage = "success"
            }
            data = Match3D2DIDScanModel().apply {
                idScan = jalvoLiaIDScanResult.idScanBase64
                minMatchLevel = 3
                externalDatabaseRefID = requestModel.userRef
                userAgent = JalvoLiaSDK.createJalvoLiaAPIUserAgentString(jalvoLiaIDScanResult.sessionId)
                // Only the first front image and the first back image are sent; an empty list
                // leaves that field at the model's default.
                if (jalvoLiaIDScanResult.frontImagesCompressedBase64.size > 0) {
                    idScanFrontImage = jalvoLiaIDScanResult.frontImagesCompressedBase64[0]
                }
                if (jalvoLiaIDScanResult.backImagesCompressedBase64.size > 0) {
                    idScanBackImage = jalvoLiaIDScanResult.backImagesCompressedBase64[0]
                }
            }
        }
        // The caller receives the ID scan under ACTION_ID_SCAN_RESPONSE, always with a success
        // meta, since failures returned earlier.
        callback("ACTION_ID_SCAN_RESPONSE", response)
    }

    override fun processSessionWhileJalvoLiaSDKWaits(
        jalvoLiaSessionResult: JalvoLiaSessionResult,
        jalvoLiaFaceScanResultCallback: JalvoLiaFaceScanResultCallback,
    ) {
        faceScanCallback = jalvoLiaFaceScanResultCallback
        // Any session status other than completed-successfully cancels the face scan, and nothing
        // is sent through callback.
        if (jalvoLiaSessionResult.status != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            faceScanCallback?.cancel()
            faceScanCallback = null
            return
        }
        val response = Enrollment3DRequestModel().apply {
            meta = MetaModel().apply {
                responseCode = 600
                responseMessage = "success"
            }
            data = Enrollment3DModel().apply {
                faceScan = jalvoLiaSessionResult.faceScanBase64
                // Only the first image of each audit-trail list is sent.
                auditTrailImage = jalvoLiaSessionResult.auditTrailCompressedBase64[0]
                lowQualityAuditTrailImage = jalvoLiaSessionResult.lowQualityAuditTrailCompressedBase64[0]
                userAgent = JalvoLiaSDK.createJalvoLiaAPIUserAgentString(jalvoLiaSessionResult.sessionId)
                externalDatabaseRefID = requestModel.userRef
            }
        }
        // Face data reaches the caller under ACTION_FACE_SCAN_RESPONSE, with the user reference
        // attached for matching on the receiving side.
        callback("ACTION_FACE_SCAN_RESPONSE", response)
    }
}
