package app.cast;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import cast.internal.InterfaceStub;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

/**
 * Binder callbacks for connection events of a cast session.
 */

public interface ConnectionCallbacks extends IInterface {
    /**
     * Called when the receiver application disconnects.
     *
     * @param statusCode Status code of the disconnection.
     */
    void onApplicationDisconnected(int statusCode) throws RemoteException;

    /**
     * Called when the receiver application is connected.
     *
     * @param applicationMetadata Metadata of the receiver application.
     * @param applicationId ID of the Cast receiver application.
     * @param sessionId ID of the session.
     * @param relaunched Whether the application was relaunched.
     */
    void onApplicationConnected(ApplicationMetadata applicationMetadata, String applicationId, String sessionId, boolean relaunched) throws RemoteException;

    /**
     * Registers status changes from the callback.
     *
     * @param connected Whether the receiver is currently connected.
     * @param reason The reason why the status changed.
     */
    void onStatusChanged(boolean connected, int reason) throws RemoteException;

    /**
     * Called when the connection is established.
     *
     * @param hint Additional connection data.
     */
    void onConnected(Bundle hint) throws RemoteException;

    /**
     * Called when the connection attempt fails.
     *
     * @param result The failure result.
     */
    void onConnectionFailed(ConnectionResult result) throws RemoteException;

    /**
     * Called when the connection is suspended.
     *
     * @param cause The reason the connection was suspended.
     */
    void onConnectionSuspended(int cause) throws RemoteException;

    /**
     * Base binder stub for {@link ConnectionCallbacks}.
     */
    abstract class ConnectionCallbacksStub extends InterfaceStub implements ConnectionCallbacks {

        /**
         * A null descriptor means the binder declares no interface name.
         */
        protected ConnectionCallbacksStub() {
            super(null);
        }

        /**
         * Zero base, so transaction codes count from it directly.
         */
        public static final int BASE_TRANSACTION = 0;
    }
}
