/*
 * Handles the end of SDK initialization for a JalvoLiaEnrollmentProcessor. It always reports an
 * ACTION_INIT result through the processor's callback, and only on success starts the session that
 * reports back to that processor.
 */
package app.jalvolia

import com.dordatro.mrt_app.R
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.fenrilia.t2pekyccore.service.model.BaseModel
import com.fenrilia.t2pekyccore.service.model.MetaModel

/**
 * Reports the SDK initialization result and, on success, launches the combined
 * face and ID scan session.
 */
class InitResultRunnable(
    private val processor: JalvoLiaEnrollmentProcessor,
    private val success: Boolean,
) : Runnable {
    override fun run() {
        val response = BaseModel()
        response.meta = MetaModel().apply {
            if (success) {
                responseCode = 600
                responseMessage = "success"
            } else {
                // On failure, code 700 is paired with a message read from the processor's
                // activity.
                responseCode = 700
                responseMessage = processor.activity.getString(R.string.v3_sdk_text_connection_error)
            }
        }
        processor.callback(
            "ACTION_INIT",
            response,
        )
        if (success) {
            // Clearing both stored result callbacks before launching means the processor then
            // holds only callbacks handed over by the new session.
            processor.faceScanCallback = null
            processor.idScanCallback = null
            // The same processor is passed twice, once for each scan-processor interface it
            // implements, along with the request's session token.
            JalvoLiaSessionActivity.createAndLaunchSession(
                processor.activity,
                processor,
                processor,
                processor.requestModel.sessionToken,
            )
        }
    }
}
