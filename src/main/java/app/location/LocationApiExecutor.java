/*
 * Registers a location-update request with the client's listener registry. execute pairs the
 * captured fields with the runtime client and task source. It builds a RemoveUpdatesCallback whose
 * new ClientCleanupState chains the listener task, the result callback and any earlier cleanup. It
 * then stamps the request from the FusedLocationProviderClient and registers while holding the
 * registry's lock.
 */
package app.location;

import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;

import java.util.Objects;

import app.connect.ListenerHolder;
import app.connect.ResultConsumer;
import location.internal.LocationClientImpl;
import tasks.TaskSource;

/**
 * An {@link ResultConsumer} that registers the request for location updates
 * with the client.
 */
public final class LocationApiExecutor implements ResultConsumer {
    public final FusedLocationProviderClient client;
    public final AbstractLocationTask listener;
    public final LocationResultCallback callback;
    public final ClientCleanupState cleanup;
    public final zzba request;
    public final ListenerHolder options;

    public LocationApiExecutor(FusedLocationProviderClient client,
                               AbstractLocationTask listener,
                               LocationResultCallback callback, ClientCleanupState cleanup,
                               zzba request, ListenerHolder options) {
        this.client = client;
        this.listener = listener;
        this.callback = callback;
        this.cleanup = cleanup;
        this.request = request;
        this.options = options;
    }

    @Override
    public final void execute(Object client, Object taskSource) {
        // The parameter named client shadows this field, so the fields are read through this
        // before the parameters are cast.
        FusedLocationProviderClient client_FLPC = this.client;
        AbstractLocationTask listener = this.listener;
        LocationResultCallback callback = this.callback;
        ClientCleanupState cleanup = this.cleanup;
        zzba request = this.request;
        ListenerHolder options = this.options;

        LocationClientImpl client_LC = (LocationClientImpl) client;

        TaskSource taskSource_L = (TaskSource) taskSource;
        // Throws NullPointerException before any registration if no FusedLocationProviderClient
        // was supplied.
        Objects.requireNonNull(client_FLPC);
        // On cancel, this state lets RemoveUpdatesCallback disable the listener task, remove the
        // callback, then run the older cleanup.
        RemoveUpdatesCallback callback_RU = new RemoveUpdatesCallback(
                taskSource_L, new ClientCleanupState(client_FLPC, listener, callback, cleanup));

        request.j = client_FLPC.b;
        // Registration is synchronized on the registry object itself, so other code locking it
        // cannot interleave with this call.
        synchronized (client_LC.listenerRegistry){
            client_LC.listenerRegistry.requestLocationUpdates(
                    request, options, callback_RU);
        }

    }
}
