/*
 * Implements ListenerHolder.Notifier for LocationResultCallback listeners; it is built from a
 * LocationAvailability, and notifyListener casts the listener it receives to
 * LocationResultCallback.
 */
package location.internal;

import com.google.android.gms.location.LocationAvailability;

import com.google.android.gms.common.api.internal.ListenerHolder;
import app.location.LocationResultCallback;

public final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
   public LocationAvailabilityNotifier(LocationAvailability availability) {
   }

   @Override
   public final void notifyListener(Object listener) {
      LocationResultCallback callback = (LocationResultCallback)listener;
   }

   @Override
   public final void onNotifyListenerFailed() {
   }
}
