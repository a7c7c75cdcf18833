package app.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import proxy.ProxyBase;
import wrapper.ObjectWrapper;

/**
 * Client-side proxy for the {@link DiscoveryManager} binder interface.
 */
public final class DiscoveryManagerProxy extends ProxyBase implements DiscoveryManager {
    public DiscoveryManagerProxy(IBinder binder) {
        // The trailing 1 is passed to ProxyBase as given.
        super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager", 1);
    }

    /**
     * Returns the wrapped discovery object.
     */
    @Override
    public final ObjectWrapper getDiscoveryBinder() throws RemoteException {
        // Requests the discovery object and wraps the returned binder.
        Parcel requestParcel = obtainParcel();
        // Code 5 must match the remote side's getDiscoveryBinder code.
        Parcel responseParcel = this.transact(5, requestParcel);
        IBinder breq = responseParcel.readStrongBinder();
        // A null binder in the reply yields whatever asInterface returns for null.
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(breq);

        // Recycles the response Parcel.
        responseParcel.recycle();
        return wrapper;
    }
}
