/*
 * Pending result base whose API depends on apiVersion: 1 selects LocationServices.locationApi and
 * any other value selects CastApi.API. Incoming results are cast to CastResult and passed to f.
 * notifyCancelled builds a result with status 2001 through c and also passes it to f.
 */
package cast.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import app.location.LocationServices;

import result.CastResult;

import castapi.CastApi;

public abstract class StatusPendingResult extends com.google.android.gms.common.api.internal.a_2 {
    public final int apiVersion;

    public StatusPendingResult(GoogleApiClient googleApiClient, int apiVersion) {
        super(apiVersion != 1 ? CastApi.API : LocationServices.locationApi, googleApiClient);
        this.apiVersion = apiVersion;
    }

    @Override
    public void a(Object obj) {
        switch (apiVersion) {
            case 1:
                f((CastResult) obj);
                return;
            default:
                f((CastResult) obj);
                return;
        }
    }

    public void notifyCancelled() {
        f(c(new Status(2001, null)));
    }
}
