/*
 * Tracks the listener wrappers a location client has registered with the service, keyed by
 * ListenerKey, and sends the requests that register and release them. Each map is guarded by
 * locking the map itself. A key that is already present reuses its wrapper, so registering the
 * same listener again sends a new request that carries the same wrapper object. removeAllListeners
 * walks all three maps, sends one request for each non-null entry, and then empties them.
 */
package location.internal;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.internal.location.zzbc;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

import app.connect.ListenerHolder;
import app.location.LocationChangeListener;
import app.location.LocationResultCallback;

public final class LocationListenerRegistry {
   public final Map<ListenerHolder.ListenerKey<LocationResultCallback>, AvailabilityListenerHolder> availabilityListeners;
   public final Map<ListenerHolder.ListenerKey<LocationChangeListener>, LocationListenerHolder> listeners;
   public final Context context;
   public boolean mockModeEnabled;
   public final Map<ListenerHolder.ListenerKey, ClientStub> callbacks;
   public final ServiceHolder serviceHolder;

   public LocationListenerRegistry(Context context, ServiceHolder serviceHolder) {
      this.mockModeEnabled = false;
      this.listeners = new HashMap<>();
      this.callbacks = new HashMap<>();
      this.availabilityListeners = new HashMap<>();
      this.context = context;
      this.serviceHolder = serviceHolder;
   }

   public final void disableMockMode() {
      if (this.mockModeEnabled) {
         this.serviceHolder.client.checkConnected();
         this.serviceHolder.getService().setMockMode(false);
         // The flag is cleared only after the service call returns, so if the call throws, the
         // flag stays set.
         this.mockModeEnabled = false;
      }
   }

   public final void removeAllListeners() {
      synchronized(this.listeners) {
         // Each entry is released with zzbc.p(holder, null), so no callback takes part in the
         // removal.
         for (LocationListenerHolder holder : this.listeners.values()) {
            if (holder != null) {
               this.serviceHolder.getService().requestLocationUpdates(zzbc.p(holder, null));
            }
         }
         // The map is cleared after the loop, because removing entries while iterating over
         // values() would fail.
         this.listeners.clear();
      }

      synchronized(this.availabilityListeners) {
         for (AvailabilityListenerHolder holder : this.availabilityListeners.values()) {
            if (holder != null) {
               this.serviceHolder.getService().requestLocationUpdates(zzbc.r(holder, null));
            }
         }
         this.availabilityListeners.clear();
      }

      synchronized(this.callbacks) {
         for (ClientStub stub : this.callbacks.values()) {
            if (stub != null) {
               // Each stub is passed as the listener binder of a zzl with operation value 2 and no
               // request.
               this.serviceHolder.getService().setDeviceLocationRequest(new zzl(2, null, stub, null));
            }
         }
         this.callbacks.clear();
      }
   }

   /**
    * A holder whose key is null is dropped with no service call. Otherwise the wrapper stored for
    * that key is reused or created, and the request, wrapped by zzba.p(null, request), is sent
    * with the wrapper in the third zzbc slot.
    */
   public final void requestLocationUpdates(LocationRequest request, ListenerHolder<LocationChangeListener> holder, RemovalCallback callback) {
      this.serviceHolder.client.checkConnected();
      ListenerHolder.ListenerKey<LocationChangeListener> key = holder.key;
      LocationListenerHolder listenerHolder;
      if (key == null) {
         listenerHolder = null;
      } else {
         synchronized(this.listeners) {
            listenerHolder = this.listeners.get(key);
            if (listenerHolder == null) {
               listenerHolder = new LocationListenerHolder(holder);
            }
            this.listeners.put(key, listenerHolder);
         }
      }

      if (listenerHolder == null) {
         return;
      }

      LocationManagerService service = this.serviceHolder.getService();
      zzba locationRequest = zzba.p(null, request);
      // The callback is cast to IBinder, so a RemovalCallback that is not a binder throws
      // ClassCastException here.
      service.requestLocationUpdates(new zzbc(1, locationRequest, listenerHolder, null, null, (IBinder)callback));
   }

   /**
    * Follows the same flow for LocationResultCallback wrappers, except that the caller supplies
    * the zzba and the wrapper goes in the fifth zzbc slot.
    */
   public final void registerAvailabilityListener(zzba request, ListenerHolder<LocationResultCallback> holder, RemovalCallback callback) {
      this.serviceHolder.client.checkConnected();
      ListenerHolder.ListenerKey<LocationResultCallback> key = holder.key;
      AvailabilityListenerHolder listenerHolder;
      if (key == null) {
         listenerHolder = null;
      } else {
         synchronized(this.availabilityListeners) {
            AvailabilityListenerHolder existing = this.availabilityListeners.get(key);
            listenerHolder = existing == null ? new AvailabilityListenerHolder(holder) : existing;
            this.availabilityListeners.put(key, listenerHolder);
         }
      }

      if (listenerHolder == null) {
         return;
      }

      this.serviceHolder.getService().requestLocationUpdates(new zzbc(1, request, null, null, listenerHolder, (IBinder)callback));
   }
}
