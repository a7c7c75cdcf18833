/*
 * Contract for one connection state of a client: it starts and stops the connection and accepts
 * API calls, either queued or run directly. It also receives connection callbacks, including
 * per-API failures with a flag that marks the API as optional.
 */
package app.connect;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionState {
    void connect();

    void disconnect();

    <A extends com.google.android.gms.common.api.Api.AnyClient, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T enqueue(T call);

    <A extends com.google.android.gms.common.api.Api.AnyClient, R extends com.google.android.gms.common.api.Result, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, A>> T execute(T call);

    boolean isConnected();

    void onConnected(Bundle connectionBundle);

    void onConnectionSuspended(int cause);

    void onResultFailed(ConnectionResult result, com.google.android.gms.common.api.Api<?> api, boolean optional);
}
