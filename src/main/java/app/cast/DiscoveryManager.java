package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

/**
 * Binder interface of the discovery manager.
 */
public interface DiscoveryManager extends IInterface {
    /**
     * Returns the wrapped discovery object.
     */
    ObjectWrapper getDiscoveryBinder() throws RemoteException;
}
