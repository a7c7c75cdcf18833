/*
 * Keeps a weakly held, synchronized set of pending results and cancels them in bulk; an entry
 * whose result has been collected drops out of the set without any action. cancelPendingResults
 * works on an array snapshot, so the set can change during the loop.
 */
package app.connect;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultManager {
    public static final Status CONNECTION_LOST_STATUS = new Status(8, "The connection to Google Play services was lost");
    public final Set<BasePendingResult<?>> pendingResults = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
    public final LostConnectionListener lostConnectionListener = new LostConnectionHandler(this);

    public final void cancelPendingResults() {
        BasePendingResult<?>[] results = (BasePendingResult[]) this.pendingResults.toArray(new BasePendingResult[0]);
        for (BasePendingResult<?> result : results) {
            result.g.set(null);
            // b is called only while c holds no value or m is false; afterwards the result is
            // dropped from the set if k reads true.
            synchronized (result.a) {
                if (result.c.get() == null || !result.m) {
                    result.b();
                }
            }
            boolean ready = false;
            synchronized (result.a) {
                ready = result.k;
            }
            if (ready) {
                this.pendingResults.remove(result);
            }
        }
    }
}
