/*
 * Runs one of several deferred operations, chosen by kind, and casts the untyped first and second
 * arguments to the types that branch expects. Kind 0 installs a provider on a request task. Kind 1
 * runs a task's steps, then connects, sends, reads and closes an HTTP request under a timer. Other
 * kinds post a session callback, attach a capture mode, toast warnings, or deliver results to
 * bridge callbacks. A kind paired with arguments of the wrong type throws ClassCastException.
 */
package app.task

import android.content.Context
import android.widget.Toast
import bridge.MessageBridge
import bridge.MethodBridge
import capture.CaptureContext
import capture.Mode
import formatters.WarningFormatter
import app.camera.ConnectingAction
import app.camera.HttpTask
import network.HttpTimerTask
import network.MainThreadHandler
import app.camera.ProcessingAction
import app.camera.ReadingAction
import app.camera.RequestException
import network.RequestTask
import app.camera.ResponseAction
import network.SessionListener
import app.camera.TaskListener
import network.TaskRunner
import app.camera.TaskState
import network.TaskStep
import providers.Provider
import results.ProcessResult
import java.io.IOException
import java.util.Objects
import kotlin.concurrent.read
import kotlin.concurrent.write

class DispatchTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val requestTask = first as HttpsRequestTask
                val provider = second as Provider

                // If a delegate other than ProviderSentinel.UNSET is already set, this throws
                // IllegalStateException, so a second provide fails here.
                check(requestTask.delegate === ProviderSentinel.UNSET) {
                    "provide() can be called only once."
                }
                // The pending handler is taken and the provider stored in one synchronized block
                // on the task, so other code locking the task sees both changes together.
                val handler = synchronized(requestTask) {
                    val pending = requestTask.handler
                    requestTask.handler = null
                    requestTask.delegate = provider
                    pending
                }
                // A null pending handler throws NullPointerException, and the provider has already
                // been stored by then.
                Objects.requireNonNull(handler)
            }
            1 -> {
                val runner = first as TaskRunner
                val task = second as HttpTask

                // Run each of the task's steps; a failed step fails the task and it is not executed.
                for (step in runner.steps) {
                    runner.listener.onEvent(TaskListener.Event.StepStarted(task, step))
                    val result = step.run(task)
                    // The listener gets StepFinished even for a failing step, before that failure
                    // is handled.
                    runner.listener.onEvent(TaskListener.Event.StepFinished(task, step, result))
                    if (result is TaskStep.Result.Failed) {
                        val exception = result.exception
                        val requestTask = task as RequestTask
                        // The return skips both the timer and close below, so a task that fails a
                        // step is only failed.
                        requestTask.lock.write {
                            requestTask.fail(exception)
                        }
                        return
                    }
                }

                // Schedule a timeout and execute the task.
                val timeoutTask = HttpTimerTask(task)
                // The timeout is converted from seconds to milliseconds; for example, 30 seconds
                // gives 30000.
                runner.timer.schedule(timeoutTask, (runner.config.timeoutSeconds * 1000).toLong())
                val requestTask = task as RequestTask
                try {
                    // The state is read under the read lock. A task not in Ready reports
                    // StateMismatch with Closed.Skipped and is not sent, but finally still closes
                    // it.
                    val ready = requestTask.lock.read {
                        val state = requestTask.state
                        if (state !is TaskState.Ready) {
                            requestTask.listener?.onEvent(
                                TaskListener.Event.StateMismatch(requestTask, state, TaskState.Closed.Skipped)
                            )
                            false
                        } else {
                            true
                        }
                    }
                    if (ready) {
                        // Each transition takes the task's lock and an action naming the next
                        // phase: connecting, reading, processing, then response.
                        requestTask.transition(requestTask.lock, ConnectingAction(requestTask))
                        val connection = requestTask.connection
                        try {
                            connection.urlConnection().connect()
                        } catch (e: IOException) {
                            // The wrapped connection error is not a Canceled, so the generic catch
                            // below passes it to fail.
                            throw RequestException.Connection(e)
                        }
                        val stream = requestTask.connection.outputStream()
                        // The body is written only when the connection yields an output stream,
                        // and use closes that stream after the flush.
                        if (stream != null) {
                            requestTask.transition(requestTask.lock, ReadingAction(requestTask))
                            stream.use {
                                it.write(requestTask.request.body)
                                it.flush()
                            }
                        }
                        requestTask.transition(requestTask.lock, ProcessingAction(requestTask))
                        val response = requestTask.responseReader.read(requestTask.connection.inputStream())
                        requestTask.transition(requestTask.lock, ResponseAction(requestTask, response))
                    }
                } catch (e: RequestException.Canceled) {
                    // A canceled request is closed without being failed.
                } catch (e: Throwable) {
                    // Any error other than cancellation, including one thrown by transition or by
                    // the response reader, fails the task under the write lock.
                    requestTask.lock.write {
                        requestTask.fail(e)
                    }
                } finally {
                    // close runs on success, on cancellation, on failure and for a skipped task
                    // alike.
                    requestTask.close()
                }
                // Cancelling the timer task after close keeps it from firing for a request that
                // has already finished.
                timeoutTask.cancel()
            }
            2 -> {
                val handler = first as MainThreadHandler
                val listener = second as SessionListener

                // The listener is wrapped in SessionListener.Callback and handed to the handler
                // instead of being called on this thread.
                handler.post(SessionListener.Callback(listener))
            }
            3 -> {
                val mode = first as Mode
                val context = second as CaptureContext

                // The mode is attached to the context before it joins the context's modes list.
                mode.attach(context)
                context.modes.add(mode)
            }
            4 -> {
                val warnings = first as ArrayList<*>
                val context = second as Context

                // Each warning is formatted by WarningFormatter and the results are joined with
                // newlines, so two warnings show as two lines in one long toast.
                Toast.makeText(context, warnings.joinToString("\n", transform = WarningFormatter), Toast.LENGTH_LONG)
                    .show()
            }
            5 -> {
                val result = first as MethodBridge.MethodResult
                val error = second as Exception

                // The exception's toString becomes the error code, and the message and details are
                // both empty strings.
                result.error(error.toString(), "", "")
            }
            6 -> {
                val result = first as MethodBridge.MethodResult
                val processResult = second as ProcessResult

                result.success(processResult.value)
            }
            // second must be a Map, and it is sent unchanged as the channel's success value.
            7 -> {
                (first as MessageBridge.ChannelResult).success(second as Map<*, *>)
            }
            else -> {
                // The default branch reports an output path: a non-null path is sent as success,
                // and null becomes an error with code "error".
                val path = first as String?
                val result = second as MethodBridge.MethodResult

                if (path != null) {
                    result.success(path)
                } else {
                    result.error("error", "output path is null", null)
                }
            }
        }
    }

}
