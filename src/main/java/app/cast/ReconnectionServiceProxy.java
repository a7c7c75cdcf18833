package app.cast;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import internal.ParcelHelper;
import proxy.ProxyBase;

/**
 * Client-side proxy for the {@link ReconnectionService} binder interface.
 */
public final class ReconnectionServiceProxy extends ProxyBase implements ReconnectionService {
    public ReconnectionServiceProxy(IBinder binder) {
        // Descriptor must match the remote IReconnectionService name.
        super(binder, "com.google.android.gms.cast.framework.IReconnectionService", 1);
    }

    /**
     * Called when the service is created.
     */
    @Override
    public final void onCreate() throws RemoteException {
        // Sends the call as a one-way transaction.
        Parcel requestParcel = obtainParcel();
        // One-way, so the call returns without waiting or getting a reply.
        this.transactOneWay(1, requestParcel);
    }

    /**
     * Called when the service is started.
     *
     * @param intent Intent the service was started with.
     * @param flags Additional flags for the start request.
     * @param startId ID of the start request.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) throws RemoteException {
        // Writes the intent and the two integers to the request Parcel, then sends it.
        Parcel requestParcel = obtainParcel();
        // Argument order must match the remote reader: intent, flags, startId.
        ParcelHelper.writeParcelable(requestParcel, intent);
        requestParcel.writeInt(flags);
        requestParcel.writeInt(startId);
        // Code 2 is the only two-way call here besides onBind's code 3.
        Parcel responseParcel = this.transact(2, requestParcel);
        int returnCode = responseParcel.readInt();

        // Recycles the response Parcel.
        responseParcel.recycle();
        return returnCode;
    }

    /**
     * Called when the service is destroyed.
     */
    @Override
    public final void onDestroy() throws RemoteException {
        // Sends the call as a one-way transaction.
        Parcel requestParcel = obtainParcel();
        // Code 4 is also one-way; failures on the remote side are not seen here.
        this.transactOneWay(4, requestParcel);
    }

    /**
     * Called when the service is bound.
     *
     * @param intent Intent used to bind the service.
     */
    @Override
    public final IBinder onBind(Intent intent) throws RemoteException {
        // Writes the intent to the request Parcel, then sends it.
        Parcel requestParcel = obtainParcel();
        ParcelHelper.writeParcelable(requestParcel, intent);
        // Code 3 returns the binder, which may be null.
        Parcel responseParcel = this.transact(3, requestParcel);
        IBinder binder = responseParcel.readStrongBinder();

        // Recycles the response Parcel.
        responseParcel.recycle();
        return binder;
    }
}
