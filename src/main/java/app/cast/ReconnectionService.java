package app.cast;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cast.internal.InterfaceStub;

/**
 * Binder interface of the reconnection service.
 */
public interface ReconnectionService extends IInterface {
    /**
     * Called when the service is created.
     */
    void onCreate() throws RemoteException;

    /**
     * Called when the service is started.
     *
     * @param intent Intent the service was started with.
     * @param flags Additional flags for the start request.
     * @param startId ID of the start request.
     */
    int onStartCommand(Intent intent, int flags, int startId) throws RemoteException;

    /**
     * Called when the service is destroyed.
     */
    void onDestroy() throws RemoteException;

    /**
     * Called when the service is bound.
     *
     * @param intent Intent used to bind the service.
     */
    IBinder onBind(Intent intent) throws RemoteException;

    /**
     * Base stub; it passes a null descriptor to the superclass.
     */
    abstract class ReconnectionServiceStub extends InterfaceStub implements ReconnectionService {

        protected ReconnectionServiceStub() {
            // A null descriptor means the binder declares no interface name.
            super(null);
        }

        /**
         * Zero base, so transaction codes count from it directly.
         */
        public static final int BASE_TRANSACTION = 0;
    }
}
