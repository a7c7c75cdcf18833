package app.connect;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Contract for one connection state; connect, disconnect and the call routing methods act on
 * whichever state is current.
 */
public interface ConnectionState {
    void connect();

    void disconnect();

    <A extends com.google.android.gms.common.api.a_2.b_2, T extends com.google.android.gms.common.api.internal.a_2<? extends d9.f_2, A>> T enqueue(T call);

    <A extends com.google.android.gms.common.api.a_2.b_2, R extends d9.f_2, T extends com.google.android.gms.common.api.internal.a_2<R, A>> T execute(T call);

    boolean isConnected();

    void onConnected(Bundle connectionBundle);

    void onConnectionSuspended(int cause);

    /**
     * optional tells the state whether this API's failure may be tolerated rather than failing the
     * whole connection.
     */
    void onResultFailed(ConnectionResult result, com.google.android.gms.common.api.a_2<?> api, boolean optional);
}
