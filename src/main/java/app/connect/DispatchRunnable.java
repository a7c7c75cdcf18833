/*
 * Deferred action chosen by kind. Kind 0 replays reached lifecycle stages onto a callback, and
 * kind 1 runs two calls on the target's d field. Any other kind takes the default branch,
 * including the 2 that the second constructor always sets. The first constructor takes the kind
 * and stores a name as argument; the second stores callback, output and input.
 */
package app.connect;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.measurement.internal.zzau;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;

import ua.f4_2;

/** Runs one of several deferred actions, selected by kind. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public final Object lifecycle;

    public final Object argument;

    public DispatchRunnable(Object target, Object lifecycle, String name, int kind) {
        this.kind = kind;
        this.target = target;
        this.lifecycle = lifecycle;
        this.argument = name;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // Replays the lifecycle stages already reached onto a newly added callback.
                LifecycleState lifecycleState = (LifecycleState) this.target;
                // The stages are cumulative; state 3, for example, calls e, then h, then f, and
                // skips i. e receives the saved bundle stored under argument, or null when there
                // is no saved state.
                if (lifecycleState.state > 0) {
                    ((LifecycleCallback) this.lifecycle).e(lifecycleState.savedState != null ? lifecycleState.savedState.getBundle((String) this.argument) : null);
                }
                if (((LifecycleState) this.target).state >= 2) {
                    ((LifecycleCallback) this.lifecycle).h();
                }
                if (((LifecycleState) this.target).state >= 3) {
                    ((LifecycleCallback) this.lifecycle).f();
                }
                if (((LifecycleState) this.target).state >= 4) {
                    ((LifecycleCallback) this.lifecycle).i();
                }
                if (((LifecycleState) this.target).state >= 5) {
                    Objects.requireNonNull((LifecycleCallback) this.lifecycle);
                }
                return;
            // a is called on the target's d before f, which receives lifecycle as a zzau and
            // argument as the name.
            case 1:
                ((f4_2) this.target).d.a();
                ((f4_2) this.target).d.f((zzau) this.lifecycle, (String) this.argument);
                return;
            default:
                td.h_2.a_2 callback = (td.h_2.a_2) this.lifecycle;
                BlockingQueue<Runnable> queue = td.h_2.d;
                Objects.requireNonNull(callback);
                throw null;
        }
    }

    public DispatchRunnable(td.h_2.a_2 callback, xd.i_2 output, xd.a_2 input) {
        this.kind = 2;
        this.lifecycle = callback;
        this.argument = output;
        this.target = input;
    }
}
