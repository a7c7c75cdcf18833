/*
 * Location service client that keeps a LocationListenerRegistry tied to its own service holder and
 * sends listener removal and last-location queries through it. Every service call here first
 * checks the connection through the registry's holder. disconnect locks the registry and, while
 * still connected, unregisters every listener and turns mock mode off before disconnecting, so the
 * service is not left holding callbacks for a closed client.
 */
package location.internal;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.internal.location.zzbc;

import app.common.ClientSettings;
import app.connect.ListenerHolder;
import app.location.Constants;
import app.location.LocationResultCallback;
import app.util.ArrayHelper;

public final class LocationClientImpl extends GmsServiceClient {
   public final LocationListenerRegistry listenerRegistry;

   public LocationClientImpl(Context context, Looper looper, GoogleApiClient.a_2 callbacks, GoogleApiClient.b_2 listener, String name, ClientSettings settings) {
      super(context, looper, callbacks, listener, name, settings);
      // serviceHolder is inherited from GmsServiceClient, and the registry reaches the service
      // only through it.
      this.listenerRegistry = new LocationListenerRegistry(context, this.serviceHolder);
   }

   @Override
   public final void disconnect() {
      // RequestUpdatesOperation locks this same registry, so no listener can be added while
      // cleanup runs.
      synchronized(this.listenerRegistry) {
         if (this.isConnected()) {
            try {
               this.listenerRegistry.removeAllListeners();
               this.listenerRegistry.disableMockMode();
            } catch (Exception e) {
               // A failed cleanup is only logged, so super.disconnect still runs.
               Log.e("LocationClientImpl", "Client disconnected before listeners could be cleaned up", e);
            }
         }
         super.disconnect();
      }
   }

   public final void removeAvailabilityListener(ListenerHolder.ListenerKey<LocationResultCallback> key, RemovalCallback callback) {
      LocationListenerRegistry registry = this.listenerRegistry;
      registry.serviceHolder.client.checkConnected();
      synchronized(registry.availabilityListeners) {
         AvailabilityListenerHolder holder = registry.availabilityListeners.remove(key);
         if (holder != null) {
            // The wrapped holder is cleared under its own lock before the removal request goes to
            // the service; an unknown key sends nothing.
            synchronized(holder) {
               holder.listenerHolder.clear();
            }
            registry.serviceHolder.getService().requestLocationUpdates(zzbc.r(holder, callback));
         }
      }
   }

   public final Location getLastLocationInternal(String attributionTag) {
      zzj info = this.connectionInfo;
      // The tagged query is only used when the service reports support for it
      if (ArrayHelper.contains(info == null ? null : info.b, Constants.LAST_LOCATION_FEATURE)) {
         LocationListenerRegistry registry = this.listenerRegistry;
         registry.serviceHolder.client.checkConnected();
         return registry.serviceHolder.getService().getLastLocationForPackage(attributionTag);
      }
      // Without the feature, the untagged query is used and the attribution tag is ignored.
      LocationListenerRegistry registry = this.listenerRegistry;
      registry.serviceHolder.client.checkConnected();
      return registry.serviceHolder.getService().getLastLocation();
   }
}
