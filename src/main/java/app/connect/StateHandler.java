/*
 * Handler on the given looper that processes manager messages. Message 1 carries a
 * ConnectionStateTask, and message 2 carries a RuntimeException that is rethrown on the looper
 * thread. Any other id is logged under GACStateManager and ignored.
 */
package app.connect;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Objects;

public final class StateHandler extends w9.e {
    public final ClientStateManager manager;

    public StateHandler(ClientStateManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(android.os.Message msg) {
        int i = msg.what;
        if (i != 1) {
            if (i == 2) {
                throw ((RuntimeException) msg.obj);
            }
            Log.w("GACStateManager", new StringBuilder(31).append("Unknown message id: ").append(i).toString());
            return;
        }
        ConnectionStateTask task = (ConnectionStateTask) msg.obj;
        ClientStateManager stateManager = this.manager;
        Objects.requireNonNull(task);
        // The manager's lock is held while the task is checked and run, and the finally block
        // releases it even if disconnect throws.
        stateManager.lock.lock();
        try {
            // Only run the task if the state it was posted for is still current.
            if (stateManager.currentConnection == task.connectionState) {
                task.disconnect();
            }
        } finally {
            stateManager.lock.unlock();
        }
    }
}
