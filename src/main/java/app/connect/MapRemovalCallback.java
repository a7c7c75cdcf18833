package app.connect;

import androidx.annotation.NonNull;

/** Stops tracking a task once it has completed. */
public final class MapRemovalCallback implements ab.e {
    /**
     * Completion callback that removes its own task from the tracker, whether the task succeeded
     * or failed.
     */
    public final ab.k_2 task;
    public final PendingResultTracker pendingMap;

    public MapRemovalCallback(PendingResultTracker tracker, ab.k_2 task) {
        this.pendingMap = tracker;
        this.task = task;
    }

    @Override
    public final void a(@NonNull ab.j_2 completedTask) {
        this.pendingMap.pendingTasks.remove(this.task);
    }
}
