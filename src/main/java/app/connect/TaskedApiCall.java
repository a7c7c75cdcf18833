/*
 * API call whose outcome goes to a TaskCompletionSource. execute runs the subclass's doExecute and
 * turns its failures into task exceptions, and both fail methods fail the task directly.
 * trySetException leaves a task that is already complete unchanged.
 */
package app.connect;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskedApiCall<T> extends ClientApiCall {

    public final TaskCompletionSource<T> completer;

    public TaskedApiCall(int apiId, TaskCompletionSource<T> completer) {
        super(apiId);
        this.completer = completer;
    }

    public abstract void doExecute(zabq<?> client) throws RemoteException;

    @Override
    public final void execute(zabq<?> client) throws DeadObjectException {
        try {
            doExecute(client);
        } catch (DeadObjectException e) {
            Status status = exceptionToStatus(e);
            this.completer.trySetException(new ApiException(status));
            throw e;
        } catch (RemoteException e2) {
            Status status2 = exceptionToStatus(e2);
            this.completer.trySetException(new ApiException(status2));
        } catch (RuntimeException e3) {
            this.completer.trySetException(e3);
        }
    }

    @Override
    public void failWithException(@NonNull Exception exception) {
        this.completer.trySetException(exception);
    }

    @Override
    public void failWithStatus(@NonNull Status status) {
        this.completer.trySetException(new ApiException(status));
    }
}
