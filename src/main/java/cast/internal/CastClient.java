/*
 * Configures the base client for the cast device service. It supplies the interface descriptor,
 * the intent action used to bind the service, a fixed minimum version number and the feature list,
 * and turns the bound IBinder into a callable interface. The constructor passes the fixed value
 * 161 and the caller's settings and callbacks up to CastClientBase unchanged.
 */
package cast.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient;

import client.CastClientBase;
import client.ClientSettings;

import castapi.CastFeatures;

public final class CastClient extends CastClientBase {
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    /**
     * queryLocalInterface returns an object only when a binder in this process was attached under
     * the same descriptor, and a CastServiceStub found that way is used directly. Any other binder
     * is wrapped in a new CastServiceProxy, and a null binder yields null.
     */
    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastService");
        if (queryLocalInterface instanceof CastServiceStub) {
            return (CastServiceStub) queryLocalInterface;
        }
        return new CastServiceProxy(iBinder);
    }

    @Override
    public final Feature[] getAvailableFeatures() {
        return CastFeatures.FEATURES;
    }

    public CastClient(Context context, Looper looper, ClientSettings clientSettings, GoogleApiClient.a_2 connectionCallbacks,
            GoogleApiClient.b_2 failureListener) {
        super(context, looper, 161, clientSettings, connectionCallbacks, failureListener);
    }
}
