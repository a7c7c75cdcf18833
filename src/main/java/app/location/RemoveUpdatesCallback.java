/*
 * LocationApiExecutor creates this around a task source and a ClientCleanupState; onResult
 * forwards the service status, and onCancel unwinds the registration.
 */
package app.location;

import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.location.FusedLocationProviderClient;

import app.connect.StatusTasks;
import location.internal.ServiceResultCallback;
import tasks.TaskSource;

/**
 * Completes the task from the service result and, when cancelled, disables the
 * task, removes the location callback and runs the chained cleanup.
 */
public final class RemoveUpdatesCallback extends ServiceResultCallback {

    public final TaskSource taskSource;
    public final ClientCleanupState registration;

    public RemoveUpdatesCallback(TaskSource<Void> taskSource,
                                 ClientCleanupState registration) {
        this.taskSource = taskSource;
        this.registration = registration;
    }

    @Override
    public final void onResult(zzaa result) {
        // The status is read from result.a and completes the task with a null value.
        StatusTasks.complete(result.a, null, taskSource);
    }

    @Override
    public final void onCancel() {
        ClientCleanupState registration = this.registration;
        FusedLocationProviderClient client = registration.client;
        AbstractLocationTask task = registration.task;
        LocationResultCallback callback = registration.callback;
        ClientCleanupState cleanup = registration.cleanup;
        // Cleared first so a task that checks enabled, such as ListenerRegistrationTask, skips
        // later work.
        task.enabled = false;
        // Removes the location callback from the FusedLocationProviderClient.
        client.e(callback);
        // The chained cleanup runs last; a null cleanup ends the chain.
        if (cleanup != null) {
            cleanup.run();
        }
    }
}
