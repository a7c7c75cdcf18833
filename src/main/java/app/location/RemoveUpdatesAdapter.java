/*
 * Adapts a Status callback to a Void task: onResult casts its argument to Status and passes it,
 * with a null result, to StatusTasks.complete.
 */
package app.location;

import com.google.android.gms.common.api.Status;

import app.connect.StatusCallback;
import app.connect.StatusTasks;
import tasks.TaskSource;

public final class RemoveUpdatesAdapter implements StatusCallback {

    public final TaskSource<Void> taskSource;

    public RemoveUpdatesAdapter(TaskSource<Void> taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onResult(Object result) {
        Status s = (Status) result;
        StatusTasks.complete(s, null, taskSource);
    }
}
