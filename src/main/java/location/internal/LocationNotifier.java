/*
 * Carries one Location to a LocationChangeListener: when a ListenerHolder notifies, notifyListener
 * casts the listener and calls onLocationChanged with the stored location.
 */
package location.internal;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import app.location.LocationChangeListener;

public final class LocationNotifier implements ListenerHolder.Notifier {
   public final Location location;

   public LocationNotifier(Location location) {
      this.location = location;
   }

   @Override
   public final void notifyListener(Object listener) {
      ((LocationChangeListener)listener).onLocationChanged(this.location);
   }

   @Override
   public final void onNotifyListenerFailed() {
   }
}
