/*
 * Sends each MediaRouterCallback call to a remote object over a binder, under the callback
 * interface descriptor. Every method writes the route id and then the bundle into a fresh parcel
 * and sends it with a fixed transaction code. The receiving side must read the values in that same
 * order and map each code back to the same method.
 */
package cast.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxy;

public final class MediaRouterCallbackProxy extends BinderProxy implements MediaRouterCallback {
    public MediaRouterCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.internal.IMediaRouterCallback", 1);
    }

    @Override
    public final void onRouteAdded(String str, Bundle bundle) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        ParcelHelper.writeParcelable(parcel, bundle);
        // Codes 1 to 4 follow the declaration order of the interface, while the volume event below
        // uses code 6, so code 5 is never sent from here.
        sendTransaction(1, parcel);
    }

    @Override
    public final void onRouteSelected(String str, Bundle bundle) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        ParcelHelper.writeParcelable(parcel, bundle);
        sendTransaction(2, parcel);
    }

    @Override
    public final void onRouteRemoved(String str, Bundle bundle) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        ParcelHelper.writeParcelable(parcel, bundle);
        sendTransaction(3, parcel);
    }

    @Override
    public final void onRouteChanged(String str, Bundle bundle) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        ParcelHelper.writeParcelable(parcel, bundle);
        sendTransaction(4, parcel);
    }

    @Override
    public final void onRouteVolumeChanged(String str, Bundle bundle, int i) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        ParcelHelper.writeParcelable(parcel, bundle);
        // The volume goes after the id and bundle, so the receiver must read it last.
        parcel.writeInt(i);
        sendTransaction(6, parcel);
    }
}
