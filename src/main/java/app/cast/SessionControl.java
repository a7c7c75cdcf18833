package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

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
    ObjectWrapper getControllerBinder() throws RemoteException;

    /**
     * Returns the wrapped session object.
     */
    ObjectWrapper getSessionBinder() throws RemoteException;
}
