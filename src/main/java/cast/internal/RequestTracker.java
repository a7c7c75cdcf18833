/*
 * Tracks at most one outstanding request per instance, with a timeout posted to the main looper.
 * start installs a new id and callback, notifies the callback it displaces, and reschedules the
 * timeout. complete and cancel end the request through finish, which reports the result, returns
 * to the idle id -1 and removes the pending timeout.
 */
package cast.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import app.dispatch.ActionRunnable;

public final class RequestTracker {
    /**
     * A single static lock serves every instance, so the methods of all trackers serialize against
     * each other.
     */
    public static final Object LOCK = new Object();
    public static final Logger2 LOG = new Logger2("RequestTracker");
    public final Handler handler;
    public long currentRequestId;
    public RequestCallback callback;
    public long timeoutMs;
    public Runnable timeoutRunnable;

    public final boolean isCurrent(long requestId) {
        boolean current;
        synchronized (LOCK) {
            long activeId = this.currentRequestId;
            current = false;
            if (activeId != -1 && activeId == requestId) {
                current = true;
            }
        }
        return current;
    }

    /**
     * The callback runs while LOCK is still held, so it must not wait on another thread that needs
     * any tracker. The nested synchronized on the same lock re-enters without blocking because
     * Java monitors are reentrant.
     */
    public final void finish(int status, Object result, String message) {
        LOG.log(message);
        synchronized (LOCK) {
            RequestCallback requestCallback = this.callback;
            if (requestCallback != null) {
                requestCallback.onRequestResult(this.currentRequestId, status, result);
            }
            this.currentRequestId = -1;
            this.callback = null;
            synchronized (LOCK) {
                if (this.timeoutRunnable != null) {
                    this.handler.removeCallbacks(this.timeoutRunnable);
                    this.timeoutRunnable = null;
                }
            }
        }
    }

    /**
     * Swaps in the new request under the lock, then calls onRequestReplaced on the old callback
     * after releasing it. The previous timeout is removed before a new ActionRunnable is posted
     * after timeoutMs, so only the newest request's timeout stays pending.
     */
    public final void start(long requestId, RequestCallback requestCallback) {
        long previousId;
        RequestCallback previousCallback;
        synchronized (LOCK) {
            previousCallback = this.callback;
            previousId = this.currentRequestId;
            this.currentRequestId = requestId;
            this.callback = requestCallback;
        }
        if (previousCallback != null) {
            previousCallback.onRequestReplaced(previousId);
        }
        synchronized (LOCK) {
            if (this.timeoutRunnable != null) {
                this.handler.removeCallbacks(this.timeoutRunnable);
            }
            ActionRunnable timeout = new ActionRunnable(this, 1);
            this.timeoutRunnable = timeout;
            this.handler.postDelayed(timeout, this.timeoutMs);
        }
    }

    /**
     * Returns false when idle; otherwise it ends the current request with the given status and a
     * null result.
     */
    public final boolean cancel(int status) {
        synchronized (LOCK) {
            long activeId = this.currentRequestId;
            if (activeId == -1) {
                return false;
            }
            finish(status, null, String.format(Locale.ROOT, "clearing request %d", Long.valueOf(activeId)));
            return true;
        }
    }

    /**
     * Ignores replies for any id other than the current one. After start(7), complete(6, ...)
     * returns false and changes nothing, while complete(7, ...) reports the result and resets the
     * id to -1.
     */
    public final boolean complete(long requestId, int status, Object result) {
        synchronized (LOCK) {
            long activeId = this.currentRequestId;
            if (activeId == -1 || activeId != requestId) {
                return false;
            }
            finish(status, result, String.format(Locale.ROOT, "request %d completed", Long.valueOf(requestId)));
            return true;
        }
    }

    public final boolean isActive() {
        boolean active;
        synchronized (LOCK) {
            active = this.currentRequestId != -1;
        }
        return active;
    }

    /**
     * Timeouts are posted through a handler on the main looper, so they run on the main thread; -1
     * marks the idle state.
     */
    public RequestTracker(long timeoutMs) {
        this.timeoutMs = timeoutMs;
        this.currentRequestId = -1;
        this.handler = new MainThreadHandler(Looper.getMainLooper());
    }
}
