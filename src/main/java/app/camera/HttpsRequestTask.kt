/*
 * Runs one HTTP request over a connection built from the request's URL, method, headers and socket
 * handler, and reports its lifecycle as TaskState snapshots to an optional listener. start blocks
 * while it connects, optionally uploads the body, reads headers, status and body, and moves the
 * task from Idle through the Active substates to Completed. cancel may arrive from another thread
 * at any point. Every transition happens under the write lock, and each step re-checks for
 * cancellation, so a cancelled task stops at its next step.
 */
package app.camera

import app.camera.TaskListener.Event

import com.scandit.datacapture.core.internal.module.https.NativeHttpsError
import com.scandit.datacapture.core.internal.module.https.NativeHttpsRequest
import com.scandit.datacapture.core.internal.module.https.NativeHttpsResponse
import com.scandit.datacapture.core.internal.module.https.NativeHttpsTaskState

import java.io.IOException
import java.io.InputStream
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.UnknownServiceException
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.read
import kotlin.concurrent.write

internal class HttpsRequestTask(
    override val id: Int,
    override val request: NativeHttpsRequest,
    sslSocketHandler: SslSocketHandler,
    private val listener: TaskListener?
) : HttpTask() {

    private val connection = HttpConnection(
        HttpConnectionSettings(request.url, request.method, request.headers, sslSocketHandler)
    )
    private val headerParser = HeaderNormalizer()
    /**
     * Fair read-write lock guarding taskState; getters take the read lock and transitions take the
     * write lock.
     */
    private val stateLock = ReentrantReadWriteLock(true)
    private var taskState: TaskState = TaskState.Idle

    init {
        // Reports the initial Idle snapshot as soon as the task is constructed, before any lock is
        // taken.
        notifyStateChanged()
    }

    override val state: NativeHttpsTaskState
        get() = stateLock.read {
            // Idle and every Active substate both report ACTIVE, so this property cannot
            // distinguish a task that has not started from one that is running.
            when (val state = taskState) {
                is TaskState.Idle, is TaskState.Active -> NativeHttpsTaskState.ACTIVE
                is TaskState.Completed -> NativeHttpsTaskState.COMPLETED
                is TaskState.Cancelled -> NativeHttpsTaskState.CANCELLED
            }
        }

    override val progress: Float
        get() = stateLock.read {
            when (val state = taskState) {
                is TaskState.Idle -> 0f
                is TaskState.Active -> state.progress
                is TaskState.Completed, is TaskState.Cancelled -> 1f
            }
        }

    override val response: NativeHttpsResponse?
        get() = stateLock.read { (taskState as? TaskState.Completed.Succeeded)?.response }

    override val error: NativeHttpsError?
        get() = stateLock.read { (taskState as? TaskState.Completed.Failed)?.let { NativeHttpsError() } }

    override fun start() {
        try {
            stateLock.read {
                val currentState = taskState
                // A second start, or a start after cancel, only reports an attempted transition to
                // Connecting and returns without changing state; the finally block still runs.
                if (currentState !is TaskState.Idle) {
                    listener?.onEvent(Event.Transition(this, currentState, TaskState.Active.Connecting))
                    return
                }
            }

            stateLock.runIfNotCancelled {
                taskState = TaskState.Active.Connecting
                notifyStateChanged()
            }

            try {
                connection.connection.connect()
            } catch (e: IOException) {
                throw RequestException.StreamFailure(e)
            }

            connection.openOutputStream()?.let { outputStream ->
                stateLock.runIfNotCancelled {
                    taskState = TaskState.Active.Sending
                    notifyStateChanged()
                }
                outputStream.use {
                    it.write(request.body)
                    it.flush()
                }
            }

            stateLock.runIfNotCancelled {
                taskState = TaskState.Active.Processing
                notifyStateChanged()
            }

            // Header reading runs outside the lock, so a cancel that arrives here is noticed only
            // at the next runIfNotCancelled.
            val headers = headerParser.normalizeHeaders(connection.responseHeaders)

            // The rest of the response phase runs under a single write-lock hold, so a concurrent
            // cancel waits until the task has reached a completed state.
            stateLock.runIfNotCancelled {
                taskState = TaskState.Active.Responding
                notifyStateChanged()

                val statusCode = try {
                    connection.connection.responseCode
                } catch (e: IOException) {
                    throw RequestException.TimeoutFailure(e)
                }

                // Only a 2xx status reads inputStream; a 404, for example, reads errorStream
                // instead, yet still ends in Succeeded, carrying status 404 and that body.
                val success = statusCode in 200..299
                try {
                    val source: InputStream? = if (success) {
                        taskState = TaskState.Active.Receiving
                        notifyStateChanged()
                        try {
                            connection.connection.inputStream
                        } catch (e: UnknownServiceException) {
                            throw RequestException.UnknownServiceFailure(e)
                        } catch (e: IOException) {
                            throw RequestException.NetworkFailure(e)
                        }
                    } else {
                        taskState = TaskState.Active.ErrorReceiving
                        notifyStateChanged()
                        try {
                            connection.connection.errorStream
                        } catch (e: UnknownServiceException) {
                            throw RequestException.UnknownServiceFailure(e)
                        } catch (e: IOException) {
                            throw RequestException.NetworkFailure(e)
                        }
                    }

                    val body = source?.use { it.readBytes() } ?: ByteArray(0)
                    val response = NativeHttpsResponse(statusCode, headers, body)
                    taskState = TaskState.Completed.Succeeded(response)
                    notifyStateChanged()
                } catch (e: Throwable) {
                    // The write lock is already held here. A TimeoutFailure from reading the
                    // status code is thrown before this try, so the outer catch handles it.
                    failWith(e)
                }
            }
        } catch (e: RequestException.CanceledFailure) {
            // nothing to do, request was canceled
        } catch (e: Throwable) {
            // Any throwable other than CanceledFailure, including a wrapped connect failure, is
            // mapped by failWith under the write lock.
            stateLock.write { failWith(e) }
        } finally {
            disconnectConnection()
        }
    }

    override fun cancel() {
        stateLock.write {
            // Finished or already-cancelled tasks keep their state and only emit a Transition
            // event; Idle or Active tasks become Cancelled, which makes the next runIfNotCancelled
            // in start throw.
            when (val previousState = taskState) {
                is TaskState.Completed,
                is TaskState.Cancelled -> listener?.onEvent(Event.Transition(this, previousState, TaskState.Cancelled))
                is TaskState.Active,
                is TaskState.Idle -> {
                    taskState = TaskState.Cancelled
                    notifyStateChanged()
                }
            }
        }
    }

    /**
     * Callers must hold the write lock. ProtocolException and SocketTimeoutException are checked
     * before the broader IOException branch because they are subclasses of it.
     */
    private fun failWith(cause: Throwable) {
        val previousState = taskState
        // Map the cause to a request exception
        val failure = when (cause) {
            is RequestException -> cause
            is ProtocolException -> RequestException.UnknownFailure(cause)
            is SocketTimeoutException -> RequestException.WrappedFailure(cause)
            is IOException -> RequestException.ParseFailure(cause)
            else -> RequestException.InterruptedFailure(cause)
        }
        val failureState = TaskState.Completed.Failed(failure)

        if (previousState !is TaskState.Cancelled) {
            taskState = failureState
            notifyStateChanged()
        } else {
            // The task has been cancelled, so only report the transition to the failure state.
            listener?.onEvent(Event.Transition(this, previousState, failureState))
        }
    }

    /**
     * Executes the given [block] if the task has not been canceled.
     *
     * @throws RequestException.CanceledFailure if the [HttpTask] has been canceled.
     */
    private fun ReentrantReadWriteLock.runIfNotCancelled(block: () -> Unit) = write {
        // ReentrantReadWriteLock lets the thread that holds the write lock also take the read
        // lock, so this nested acquire succeeds immediately.
        stateLock.read {
            if (taskState is TaskState.Cancelled) {
                throw RequestException.CanceledFailure
            }
        }

        block()
    }

    /**
     * Notifies the changed state of the task.
     */
    private fun notifyStateChanged() {
        // Callers hold the write lock, except for the call made from the constructor.
        listener?.onEvent(Event.Snapshot(this, taskState))
    }

    /**
     * Disconnects the underlying connection; failures are ignored.
     */
    fun disconnectConnection() {
        try {
            try {
                // Every failure, whether wrapped as SocketFailure or not, is swallowed by the
                // outer catch.
                connection.connection.disconnect()
            } catch (e: IOException) {
                throw RequestException.SocketFailure(e)
            }
        } catch (e: Throwable) {
        }
    }
}
