/*
 * Completion listener tied to one TaskCompletionSource; on completion, whatever the outcome, it
 * removes that source from the tracker's pendingTasks, so failPending no longer fails it.
 */
package app.connect;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stops tracking a task once it has completed. */
public final class MapRemovalCallback implements OnCompleteListener {
    public final TaskCompletionSource task;
    public final PendingResultTracker pendingMap;

    public MapRemovalCallback(PendingResultTracker tracker, TaskCompletionSource task) {
        this.pendingMap = tracker;
        this.task = task;
    }

    @Override
    public final void onComplete(@NonNull Task completedTask) {
        this.pendingMap.pendingTasks.remove(this.task);
    }
}
