package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface giving control over a {@link CastSession}.
 */
public interface SessionControl extends IInterface {
    /**
     * Takes two flags, enabled and running, for the session's new state.
     */
    void onStateChanged(boolean enabled, boolean running) throws RemoteException;

    /**
     * Returns the wrapped controller object.
     */
    IObjectWrapper getControllerBinder() throws RemoteException;

    /**
     * Returns the wrapped session object.
     */
    IObjectWrapper getSessionBinder() throws RemoteException;
}
