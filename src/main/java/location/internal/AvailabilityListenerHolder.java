/*
 * Wraps a ListenerHolder of LocationResultCallback so LocationListenerRegistry can keep one
 * wrapper per listener key and pass it to the location service in update requests.
 */
package location.internal;

import app.connect.ListenerHolder;
import app.location.AvailabilityListenerBase;
import app.location.LocationResultCallback;

public final class AvailabilityListenerHolder extends AvailabilityListenerBase {
   public final ListenerHolder<LocationResultCallback> listenerHolder;

   public AvailabilityListenerHolder(ListenerHolder<LocationResultCallback> listenerHolder) {
      this.listenerHolder = listenerHolder;
   }
}
