package app.connect;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * Call whose outcome is reported through a task completer instead of a pending result.
 */
public abstract class TaskedApiCall<T> extends ClientApiCall {

    public final ab.k_2<T> completer;

    public TaskedApiCall(int apiId, ab.k_2<T> completer) {
        super(apiId);
        this.completer = completer;
    }

    public abstract void doExecute(MenuCallback.ClientHandle<?> client) throws RemoteException;

    /**
     * Every failure goes to the completer. A DeadObjectException is also rethrown so the caller
     * can react to the lost binder; other remote errors become a status code 19 failure, and
     * runtime errors are passed through unchanged.
     */
    @Override
    public final void execute(MenuCallback.ClientHandle<?> client) throws DeadObjectException {
        try {
            doExecute(client);
        } catch (DeadObjectException e) {
            Status status = exceptionToStatus(e);
            this.completer.a(new d9.a_2(status));
            throw e;
        } catch (RemoteException e2) {
            Status status2 = exceptionToStatus(e2);
            this.completer.a(new d9.a_2(status2));
        } catch (RuntimeException e3) {
            this.completer.a(e3);
        }
    }

    @Override
    public void failWithException(@NonNull Exception exception) {
        this.completer.a(exception);
    }

    @Override
    public void failWithStatus(@NonNull Status status) {
        this.completer.a(new d9.a_2(status));
    }
}
