/*
 * Tracks one HTTP call as a native HTTPS task and also serves as that call's Callback. onResponse
 * or onFailure records the outcome and moves the task from ACTIVE to COMPLETED, while cancel moves
 * it to CANCELLED and cancels the call. State, response and failure are guarded by the task's
 * monitor, and the session delegate is notified after that lock is released. The first of cancel
 * and completion wins: callbacks after cancellation are dropped, and cancel after completion does
 * nothing.
 */
package app.camera

import com.scandit.datacapture.core.internal.module.https.NativeHttpsError
import com.scandit.datacapture.core.internal.module.https.NativeHttpsRequest
import com.scandit.datacapture.core.internal.module.https.NativeHttpsResponse
import com.scandit.datacapture.core.internal.module.https.NativeHttpsTask
import com.scandit.datacapture.core.internal.module.https.NativeHttpsTaskState
import http.Call
import http.Callback
import http.Response
import java.io.IOException

internal class HttpsTaskImpl(
    private val session: HttpsSession,
    private val request: NativeHttpsRequest,
    private val call: Call,
    private val taskId: Int,
    // Not used by the task.
    flags: Int,
) : NativeHttpsTask(), Callback {
    private var state: NativeHttpsTaskState =
        NativeHttpsTaskState.ACTIVE

    private var response: NativeHttpsResponse? = null

    private var failure: IOException? = null

    @Synchronized
    override fun getState(): NativeHttpsTaskState = state

    @Synchronized
    override fun getResponse(): NativeHttpsResponse? = response

    /**
     * Reports only that a failure happened: the IOException is not passed on, and each call
     * creates a new error object.
     */
    @Synchronized
    override fun getError(): NativeHttpsError? = failure?.let { NativeHttpsError() }

    override fun getId(): Int = taskId

    override fun getRequest(): NativeHttpsRequest = request

    /**
     * No partial progress is tracked: the value is 0 until COMPLETED and 1 after, even when the
     * task completed with a failure. A cancelled task stays at 0.
     */
    override fun getProgress(): Float =
        when (state) {
            NativeHttpsTaskState.COMPLETED -> 1.0f
            else -> 0.0f
        }

    /**
     * Starting the task through this method is not supported and always throws.
     */
    override fun start(): Unit = throw UnsupportedOperationException()

    override fun cancel() {
        synchronized(this) {
            if (state == NativeHttpsTaskState.COMPLETED) return
            state = NativeHttpsTaskState.CANCELLED
        }

        // Runs after the lock is released, and any callback that arrives later sees CANCELLED and
        // returns without notifying the delegate.
        call.cancel()
    }

    override fun onFailure(call: Call, e: IOException) {
        synchronized(this) {
            if (state == NativeHttpsTaskState.CANCELLED) return

            failure = e
            state = NativeHttpsTaskState.COMPLETED
        }

        // If no delegate is set, the outcome is still recorded but nobody is notified.
        session.currentDelegate?.didComplete(session, this)
    }

    override fun onResponse(
        call: Call,
        response: Response,
    ) {
        synchronized(this) {
            if (state == NativeHttpsTaskState.CANCELLED) return

            // A body-read error still completes the task: response stays null and only the failure
            // is kept, so getError becomes non-null.
            try {
                this.response = buildResponse(response)
            } catch (e: IOException) {
                failure = e
            }
            state = NativeHttpsTaskState.COMPLETED
        }

        session.currentDelegate?.didComplete(session, this)
    }

    companion object {
        private fun buildResponse(response: Response): NativeHttpsResponse {
            val responseStatusCode = response.code
            // Repeated headers are merged into one value, so two values a and b for the same name
            // become "a, b".
            val headers = response.headers.toMultimap()
                .mapValues { it.value.joinToString(separator = ", ") }

            val rawContentBytes: ByteArray? = response.body?.let {
                val contentLength = it.contentLength()
                // A declared length above Int.MAX_VALUE cannot fit in one byte array, so the read
                // fails before any bytes are taken.
                if (contentLength > Int.MAX_VALUE) {
                    throw IOException("Cannot buffer entire body for content length: $contentLength")
                }

                val bytes = it.source().use { source -> source.readByteArray() }

                val size = bytes.size

                // A length of -1 means unknown and skips the check; otherwise a declared length of
                // 100 with 80 bytes read fails.
                if (contentLength != -1L && contentLength != size.toLong()) {
                    throw IOException("Content-Length ($contentLength) and stream length ($size) disagree")
                }

                bytes
            }

            return NativeHttpsResponse(responseStatusCode, HashMap(headers), rawContentBytes)
        }
    }
}
