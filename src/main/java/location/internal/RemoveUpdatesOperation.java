/*
 * Unregisters a LocationChangeListener from a connected LocationClientImpl and reports the outcome
 * through a StatusCallback bound to this operation. The key is rebuilt from the listener and
 * LocationChangeListener's simple name, the same type string RequestUpdatesOperation uses when it
 * registers.
 */
package location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbc;

import app.common.Checks;
import app.connect.ListenerHolder;
import app.location.LocationChangeListener;

public final class RemoveUpdatesOperation extends LocationOperation {
   public final LocationChangeListener listener;

   public RemoveUpdatesOperation(GoogleApiClient client, LocationChangeListener listener) {
      super(client);
      this.listener = listener;
   }

   @Override
   public final void doExecute(com.google.android.gms.common.api.a_2.b_2 apiClient) {
      LocationClientImpl client = (LocationClientImpl)apiClient;
      LocationChangeListener listener = this.listener;
      String listenerType = LocationChangeListener.class.getSimpleName();
      Checks.checkNotNull(listener, "Listener must not be null");
      Checks.checkNotEmpty(listenerType, "Listener type must not be empty");
      ListenerHolder.ListenerKey<LocationChangeListener> key = new ListenerHolder.ListenerKey<>(listener, listenerType);
      StatusCallback callback = new StatusCallback(this);
      LocationListenerRegistry registry = client.listenerRegistry;
      registry.serviceHolder.client.checkConnected();
      synchronized(registry.listeners) {
         // For a listener that was never registered, remove returns null, so no request is sent
         // and the callback never gets a result.
         LocationListenerHolder holder = registry.listeners.remove(key);
         if (holder != null) {
            synchronized(holder) {
               // The wrapped holder is cleared under its own lock before the removal request goes
               // to the service.
               holder.listenerHolder.clear();
            }
            registry.serviceHolder.getService().requestLocationUpdates(zzbc.p(holder, callback));
         }
      }
   }
}
