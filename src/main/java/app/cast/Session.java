package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

import cast.internal.InterfaceStub;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface of a cast session.
 */
public interface Session extends IInterface {
    /**
     * Sets the device volume.
     * @param volume Volume value to send.
     */
    void setDeviceVolume(int volume) throws RemoteException;

    /**
     * Returns whether the session is connected.
     */
    boolean isConnected() throws RemoteException;

    /**
     * Returns the wrapped session object.
     */
    IObjectWrapper getSessionBinder() throws RemoteException;

    /**
     * Returns whether the session is muted.
     */
    boolean isMuted() throws RemoteException;

    /**
     * Sets the mute state.
     * @param status Mute state value to send.
     */
    void setMuted(int status) throws RemoteException;

    /**
     * Sets the volume.
     * @param amount Volume value to send.
     */
    void setVolume(int amount) throws RemoteException;

    /**
     * Base stub; it passes a null descriptor to the superclass.
     */
    abstract class SessionStub extends InterfaceStub implements Session {

        protected SessionStub() {
            // A null descriptor means the binder declares no interface name.
            super(null);
        }

        /**
         * Zero base, so transaction codes count from it directly.
         */
        public static final int BASE_TRANSACTION = 0;
    }
}
