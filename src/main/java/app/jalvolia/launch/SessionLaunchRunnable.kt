package app.jalvolia.launch

import app.jalvolia.ActivityInitCallback
import app.jalvolia.SelfieScanProcessor
import com.dordatro.mrt_app.R
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.fenrilia.t2pekyccore.service.model.MetaModel
import com.fenrilia.t2pekyccore.service.model.selfie.SelfieResponseModel

/**
 * Delivers an initialization result. Kind 0 forwards it to an [ActivityInitCallback];
 * any other kind reports it to a [SelfieScanProcessor] and, on success, launches
 * its session.
 */
class SessionLaunchRunnable(
    val target: Any,
    val success: Boolean,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 requires target to be an ActivityInitCallback; any other kind requires a
            // SelfieScanProcessor, or the cast throws ClassCastException.
            0 -> (target as ActivityInitCallback).onCompletion(success)
            else -> {
                val processor = target as SelfieScanProcessor
                val response = SelfieResponseModel()
                response.meta = MetaModel().apply {
                    if (success) {
                        responseCode = 600
                        responseMessage = "success"
                    } else {
                        responseCode = 700
                        responseMessage = processor.activity.getString(R.string.v3_sdk_text_connection_error)
                    }
                }
                // The "init" result is reported before the session launches, so the caller sees
                // 600 or 700 first.
                processor.callback("init", response)
                if (success) {
                    // A session is launched only after a successful initialization; on failure the
                    // caller gets code 700 and nothing starts.
                    JalvoLiaSessionActivity.createAndLaunchSession(
                        processor.activity,
                        processor,
                        processor.requestModel.sessionToken,
                    )
                }
            }
        }
    }
}
