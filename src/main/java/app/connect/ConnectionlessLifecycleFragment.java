/*
 * Lifecycle helper that registers itself on the fragment under the key
 * ConnectionlessLifecycleHelper and links the fragment to the MenuCallback manager. When f or h
 * runs while calls are pending, it adds itself to the manager. i clears started and, under
 * MenuCallback.LOCK, detaches itself from the manager. Cancellation posts message 3 to the
 * manager's handler, and failures go to handleError.
 */
package app.connect;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

public class ConnectionlessLifecycleFragment extends LifecycleHelper {
    public final p.c_2<AroundFragment<?>> pendingCalls;
    public final MenuCallback manager;

    public ConnectionlessLifecycleFragment(LifecycleFragment lifecycleFragment, MenuCallback menuCallback) {
        super(lifecycleFragment, c9.c_2.d);
        this.pendingCalls = new p.c_2<>(0);
        this.manager = menuCallback;
        lifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    @Override
    public void f() {
        if (!this.pendingCalls.isEmpty()) {
            this.manager.addLifecycleHelper(this);
        }
    }

    @Override
    public void h() {
        this.started = true;
        if (!this.pendingCalls.isEmpty()) {
            this.manager.addLifecycleHelper(this);
        }
    }

    @Override
    public void i() {
        this.started = false;
        MenuCallback manager = this.manager;
        Objects.requireNonNull(manager);
        // The manager's pending lifecycles are cleared only while this helper is still its current
        // one, so a newer helper is left untouched.
        synchronized (MenuCallback.LOCK) {
            if (manager.currentLifecycle == this) {
                manager.currentLifecycle = null;
                manager.pendingLifecycles.clear();
            }
        }
    }

    @Override
    public final void onCancel() {
        Handler handler = this.manager.handler;
        handler.sendMessage(handler.obtainMessage(3));
    }

    @Override
    public final void onFailure(ConnectionResult result, int i) {
        this.manager.handleError(result, i);
    }
}
