/*
 * Completes a Boolean task from a service reply. A null status becomes a StatusException with code
 * 8. A code of 0 sets TRUE, and any other code becomes an exception built from the status.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaa;

import common.ApiExceptions;
import errors.StatusException;
import location.internal.ServiceResultCallback;
import tasks.TaskSource;

/** Populates the taskSource with the result statusCode. */
public final class StatusResultCallback extends ServiceResultCallback {

    public final TaskSource taskSource;

    public StatusResultCallback(TaskSource taskSource) {
        this.taskSource = taskSource;
    }

    /**
     * Cancellation leaves the task source untouched.
     */
    @Override
    public final void onCancel() { /* noop */ }

    @Override
    public final void onResult(zzaa result) {
        Status status = result.a;

        if (status == null) {
            taskSource.setException(new StatusException(new Status(8, "Got null status from location service")));
            return;
        }

        // Only b equal to 0 counts as success; for example, b equal to 7 goes to
        // ApiExceptions.fromStatus.
        if (status.b == 0) {
            taskSource.task.setResult(Boolean.TRUE);
        } else {
            taskSource.setException(ApiExceptions.fromStatus(status));
        }
    }
}
