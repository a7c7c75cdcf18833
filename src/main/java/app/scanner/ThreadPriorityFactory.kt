/*
 * create returns a SafeQuitThread, which at once starts a CallableLooperThread at the fixed
 * priority. Once that thread's looper is prepared, it runs the given task on itself. Quitting goes
 * through the Android thread's quitSafely.
 */
package app.scanner

import com.scandit.internal.sdk.bar.Callable
import com.scandit.internal.sdk.bar.HandlerThread
import com.scandit.internal.sdk.bar.HandlerThreadCreator
import errors.ErrorHandler

/**
 * Creates Scandit handler threads, each backed by an Android [android.os.HandlerThread]
 * started with the given thread priority.
 */
class ThreadPriorityFactory(private val priority: Int) : HandlerThreadCreator() {
    override fun create(name: String, function: Callable): HandlerThread {
        return SafeQuitThread(name, function, priority)
    }

    class CallableLooperThread(name: String, val task: Callable, priority: Int) : android.os.HandlerThread(name, priority) {
        /**
         * The base setup runs first, then the task runs on the new thread with its looper already
         * prepared.
         */
        override fun onLooperPrepared() {
            super.onLooperPrepared()
            this.task.run()
        }
    }

    class SafeQuitThread(name: String,function: Callable,priority: Int) : HandlerThread() {
        /**
         * Started during construction, so the thread is running by the time create returns.
         */
        private val thread = CallableLooperThread(name, function, priority).apply { start() }

        override fun quitSafely() {
            try {
                this.thread.quitSafely()
            } catch (e: InterruptedException) {
                ErrorHandler.handle(e)
            }
        }
    }
}
