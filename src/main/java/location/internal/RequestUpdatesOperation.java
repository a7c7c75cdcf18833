/*
 * Registers a LocationChangeListener for a LocationRequest on a connected LocationClientImpl. The
 * listener is wrapped in a ListenerHolder bound to the main looper and typed by
 * LocationChangeListener's simple name. The registry call runs under the registry lock, the same
 * lock disconnect takes, so registration and cleanup cannot run at the same time.
 */
package location.internal;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import app.common.Checks;
import app.connect.ListenerHolder;
import app.location.LocationChangeListener;
import app.os.Loopers;

public final class RequestUpdatesOperation extends LocationOperation {
   public final LocationChangeListener listener;
   public final LocationRequest request;

   public RequestUpdatesOperation(GoogleApiClient client, LocationRequest request, LocationChangeListener listener) {
      super(client);
      this.request = request;
      this.listener = listener;
   }

   @Override
   public final void doExecute(com.google.android.gms.common.api.a_2.b_2 apiClient) {
      LocationClientImpl client = (LocationClientImpl)apiClient;
      // The StatusCallback wraps this operation, so the status the service reports becomes this
      // operation's result.
      StatusCallback callback = new StatusCallback(this);
      LocationRequest request = this.request;
      LocationChangeListener listener = this.listener;
      Looper looper = Loopers.mainLooper();
      String listenerType = LocationChangeListener.class.getSimpleName();
      // A null listener or looper fails here, before anything is registered.
      Checks.checkNotNull(listener, "Listener must not be null");
      Checks.checkNotNull(looper, "Looper must not be null");
      ListenerHolder<LocationChangeListener> holder = new ListenerHolder<>(looper, listener, listenerType);
      synchronized(client.listenerRegistry) {
         client.listenerRegistry.requestLocationUpdates(request, holder, callback);
      }
   }
}
