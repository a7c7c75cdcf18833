/*
 * Wraps a ListenerHolder of LocationChangeListener so LocationListenerRegistry can keep one
 * wrapper per listener key and pass it to the service.
 */
package location.internal;

import app.connect.ListenerHolder;
import app.location.LocationChangeListener;
import app.location.LocationListenerBase;

public final class LocationListenerHolder extends LocationListenerBase {
   public final ListenerHolder<LocationChangeListener> listenerHolder;

   public LocationListenerHolder(ListenerHolder<LocationChangeListener> listenerHolder) {
      this.listenerHolder = listenerHolder;
   }
}
