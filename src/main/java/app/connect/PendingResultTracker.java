/*
 * Tracks pending results and task sources in weakly keyed, synchronized maps, each mapped to a
 * flag, and fails them in bulk. Entries are removed by MapRemovalCallback and
 * PendingResultRemover, or when their keys are collected.
 */
package app.connect;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PendingResultTracker {
    public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
    public final Map<TaskCompletionSource<?>, Boolean> pendingTasks = Collections.synchronizedMap(new WeakHashMap());

    /**
     * Fails the tracked results and tasks with the given status; unless forceClear is set,
     * only the entries flagged true are failed.
     */
    public final void failPending(boolean forceClear, Status status) {
        Map<BasePendingResult<?>, Boolean> resultsCopy;
        Map<TaskCompletionSource<?>, Boolean> tasksCopy;
        // Each map is copied while its own lock is held. The failure calls below then run outside
        // the locks, so listeners that remove entries during those calls cannot disturb the
        // iteration.
        synchronized (this.pendingResults) {
            resultsCopy = new HashMap<>(this.pendingResults);
        }
        synchronized (this.pendingTasks) {
            tasksCopy = new HashMap<>(this.pendingTasks);
        }
        for (Map.Entry<BasePendingResult<?>, Boolean> entry : resultsCopy.entrySet()) {
            // With forceClear false, entries mapped to false are skipped; for {r1=true, r2=false},
            // only r1 is failed.
            if (forceClear || entry.getValue().booleanValue()) {
                entry.getKey().forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry<TaskCompletionSource<?>, Boolean> entry2 : tasksCopy.entrySet()) {
            if (forceClear || entry2.getValue().booleanValue()) {
                entry2.getKey().trySetException(new ApiException(status));
            }
        }
    }
}
