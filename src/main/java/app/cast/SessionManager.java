package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

import cast.internal.InterfaceStub;

/**
 * Binder interface for managing cast sessions.
 */
public interface SessionManager extends IInterface {
    /**
     * Registers the given listener.
     *
     * @param listener Listener to register.
     */
    void addListener(AroundRepository listener) throws RemoteException;

    /**
     * Returns the current session control interface.
     */
    SessionControl getSession() throws RemoteException;

    /**
     * Returns whether the manager is ready.
     */
    boolean isReady() throws RemoteException;

    /**
     * Deregisters the given listener.
     *
     * @param listener Listener to deregister.
     */
    void removeListener(AroundRepository listener) throws RemoteException;

    /**
     * Returns whether a connection is in progress.
     */
    boolean isConnecting() throws RemoteException;

    /**
     * Retrieves the DiscoveryManager available for this manager.
     */
    DiscoveryManager getDiscoveryManager() throws RemoteException;

    /**
     * Passes a null descriptor, so the binder has no interface name of its own.
     */
    abstract class SessionManagerStub extends InterfaceStub implements SessionManager {

        protected SessionManagerStub() {
            super(null);
        }

        /**
         * Zero base, so transaction codes count from it directly.
         */
        public static final int BASE_TRANSACTION = 0;
    }
}
