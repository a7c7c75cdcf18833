/*
 * Builds a new CastClient on each call, forwarding context, looper, settings and both callbacks
 * unchanged.
 */
package cast.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import client.ClientSettings;

public final class CastClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, ClientSettings clientSettings, Object options,
            GoogleApiClient.a_2 connectionCallbacks, GoogleApiClient.b_2 failureListener) {
        return new CastClient(context, looper, clientSettings, connectionCallbacks, failureListener);
    }
}
