/*
 * Abstract base for a call that carries an integer API id, is later run against a client handle,
 * or is failed with a status or exception; exceptionToStatus turns a remote failure into a status
 * for those failure paths.
 */
package app.connect;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class BaseApiCall {
    public final int apiId;

    public BaseApiCall(int apiId) {
        this.apiId = apiId;
    }

    /**
     * Builds status code 19 with the message "SimpleName: message"; a null message is appended as
     * the text null, so a DeadObjectException without a message gives "DeadObjectException: null".
     */
    public static Status exceptionToStatus(RemoteException exception) {
        String name = exception.getClass().getSimpleName();
        String localizedMessage = exception.getLocalizedMessage();
        return new Status(19, new StringBuilder(name.length() + 2 + String.valueOf(localizedMessage).length()).append(name).append(": ").append(localizedMessage).toString());
    }

    public abstract void failWithStatus(@NonNull Status status);

    public abstract void execute(com.google.android.gms.common.api.internal.zabq<?> clientHandle) throws DeadObjectException;

    public abstract void clearFor(@NonNull PendingResultTracker pendingResultTracker, boolean forceClear);

    public abstract void failWithException(@NonNull Exception exception);
}
