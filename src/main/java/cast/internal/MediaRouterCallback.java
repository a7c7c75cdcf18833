/*
 * Receives route events, each naming a route id with a Bundle of extras. A caller may hold a local
 * implementation or a binder proxy, so every method declares RemoteException.
 */
package cast.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface MediaRouterCallback extends IInterface {
    void onRouteAdded(String routeId, Bundle bundle) throws RemoteException;

    void onRouteSelected(String routeId, Bundle bundle) throws RemoteException;

    void onRouteRemoved(String routeId, Bundle bundle) throws RemoteException;

    void onRouteChanged(String routeId, Bundle bundle) throws RemoteException;

    void onRouteVolumeChanged(String routeId, Bundle bundle, int volume) throws RemoteException;

}
