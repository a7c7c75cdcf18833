/*
 * Runs a selfie-only face scan through the JalvoLia SDK. Its construction does the same
 * customization, localization and development-or-production initialization as the enrollment
 * processor, but hands the outcome to an ActivityInitCallback. When the SDK reports a session, its
 * result callback is kept in fTCallback and cancelled on a failed status or an empty face scan.
 * Otherwise a SelfieResponseModel is built and passed to callback under the name "response".
 */
package app.jalvolia

import android.app.Activity
import com.jalvolia.sdk.JalvoLiaFaceScanProcessor
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback
import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.fenrilia.t2pekyccore.service.model.MetaModel
import com.fenrilia.t2pekyccore.service.model.jalvolia.FacetTecRequestModel
import com.fenrilia.t2pekyccore.service.model.selfie.SelfieModel
import com.fenrilia.t2pekyccore.service.model.selfie.SelfieResponseModel

class SelfieScanProcessor(
    val activity: Activity,
    val requestModel: FacetTecRequestModel,
    val callback: (String, SelfieResponseModel) -> Unit,
) : JalvoLiaFaceScanProcessor {
    /**
     * Holds the SDK callback for the latest session; it becomes null after a cancelled one.
     */
    var fTCallback: JalvoLiaFaceScanResultCallback? = null

    init {
        JalvoLiaCustomizer.applyCustomization(requestModel)
        if (requestModel.jalvoLiaLocalizations != null) {
            JalvoLiaSDK.setDynamicStrings(requestModel.getMapJalvoLiaString(activity))
        }
        // An empty production key selects development mode; otherwise the key is passed to
        // production initialization.
        if (requestModel.zoomProductionKey.isEmpty()) {
            JalvoLiaSDK.initializeInDevelopmentMode(
                activity,
                requestModel.deviceLicenseKeyIdentifier,
                requestModel.faceMapEncryptionKey,
                ActivityInitCallback(this),
            )
        } else {
            JalvoLiaSDK.initializeInProductionMode(
                activity,
                requestModel.zoomProductionKey,
                requestModel.deviceLicenseKeyIdentifier,
                requestModel.faceMapEncryptionKey,
                ActivityInitCallback(this),
            )
        }
    }

    override fun processSessionWhileJalvoLiaSDKWaits(
        jalvoLiaSessionResult: JalvoLiaSessionResult,
        jalvoLiaFaceScanResultCallback: JalvoLiaFaceScanResultCallback,
    ) {
        fTCallback = jalvoLiaFaceScanResultCallback
        if (jalvoLiaSessionResult.status != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            fTCallback?.cancel()
            fTCallback = null
            return
        }
        // A successful status with a null or empty face scan is also cancelled, so callback here
        // only ever receives a response that carries face-scan data.
        if (jalvoLiaSessionResult.faceScanBase64.isNullOrEmpty()) {
            fTCallback?.cancel()
            fTCallback = null
            return
        }
        val selfieResponse = SelfieResponseModel()
        selfieResponse.meta = MetaModel().apply {
            responseCode = 600
            responseMessage = "success"
        }
        selfieResponse.data = SelfieModel().apply {
            // faceMap carries the request's encryption key, while the scan itself goes into
            // faceScan.
            faceMap = requestModel.faceMapEncryptionKey
            faceScan = jalvoLiaSessionResult.faceScanBase64
            // Only the first image of each audit-trail list is used.
            auditTrailImage = jalvoLiaSessionResult.auditTrailCompressedBase64[0]
            lowQualityAuditTrailImage = jalvoLiaSessionResult.lowQualityAuditTrailCompressedBase64[0]
            userAgent = JalvoLiaSDK.createJalvoLiaAPIUserAgentString(jalvoLiaSessionResult.sessionId)
        }
        // Unlike the enrollment processor, results go out under the plain name "response" and with
        // no user reference attached.
        callback("response", selfieResponse)
    }
}
