package app.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import internal.ParcelHelper;
import proxy.ProxyBase;
import wrapper.ObjectWrapper;

/**
 * Client-side proxy for the {@link Session} binder interface.
 */
public final class SessionProxy extends ProxyBase implements Session {
    public SessionProxy(IBinder binder) {
        // Descriptor must match the remote ISession name.
        super(binder, "com.google.android.gms.cast.framework.ISession", 1);
    }

    /**
     * Sets the device volume.
     * @param volume Volume value to send.
     */
    @Override
    public final void setDeviceVolume(int volume) throws RemoteException {
        // Writes the requested volume level.
        Parcel requestParcel = obtainParcel();
        requestParcel.writeInt(volume);
        // One-way call, so errors on the remote side are not returned to the caller.
        this.transactOneWay(12, requestParcel);
    }

    /**
     * Returns whether the session is connected.
     */
    @Override
    public final boolean isConnected() throws RemoteException {
        // Reads the connected state from the response.
        Parcel requestParcel = obtainParcel();
        // Code 5 answers with one int, where nonzero means connected.
        Parcel responseParcel = this.transact(5, requestParcel);
        int version = ParcelHelper.HEADER_VERSION;
        boolean isClose = (responseParcel.readInt() != 0);

        responseParcel.recycle();
        return isClose;
    }

    /**
     * Returns the wrapped session object.
     */
    @Override
    public final ObjectWrapper getSessionBinder() throws RemoteException {
        // Requests the session object and wraps the returned binder.
        Parcel requestParcel = obtainParcel();
        // Code 1 returns the session object as a strong binder.
        Parcel responseParcel = this.transact(1, requestParcel);
        IBinder breq = responseParcel.readStrongBinder();
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(breq);

        // Recycles the response Parcel.
        responseParcel.recycle();
        return wrapper;
    }

    /**
     * Returns whether the session is muted.
     */
    @Override
    public final boolean isMuted() throws RemoteException {
        // Reads the mute state from the response.
        Parcel requestParcel = obtainParcel();
        // Code 9 answers with one int, where nonzero means muted.
        Parcel responseParcel = this.transact(9, requestParcel);
        int version = ParcelHelper.HEADER_VERSION;
        boolean isMuted = (responseParcel.readInt() != 0);

        responseParcel.recycle();
        return isMuted;
    }

    /**
     * Sets the mute state.
     * @param status Mute state value to send.
     */
    @Override
    public final void setMuted(int status) throws RemoteException {
        // Writes the requested mute state.
        Parcel requestParcel = obtainParcel();
        requestParcel.writeInt(status);
        // Mute is sent as a raw int through a one-way call with code 15.
        this.transactOneWay(15, requestParcel);
    }

    /**
     * Sets the volume.
     * @param amount Volume value to send.
     */
    @Override
    public final void setVolume(int amount) throws RemoteException {
        // Writes the requested volume value.
        Parcel requestParcel = obtainParcel();
        requestParcel.writeInt(amount);
        // Volume uses code 13, distinct from the device volume's code 12.
        this.transactOneWay(13, requestParcel);
    }
}
