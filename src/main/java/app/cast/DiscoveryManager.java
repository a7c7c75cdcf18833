package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface of the discovery manager.
 */
public interface DiscoveryManager extends IInterface {
    /**
     * Returns the wrapped discovery object.
     */
    IObjectWrapper getDiscoveryBinder() throws RemoteException;
}
