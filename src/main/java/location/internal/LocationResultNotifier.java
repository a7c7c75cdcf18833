/*
 * Holds one LocationResult for a LocationResultCallback: notifyListener casts the listener the
 * ListenerHolder gives it and calls onLocationResult with the stored result, while
 * onNotifyListenerFailed does nothing.
 */
package location.internal;

import com.google.android.gms.location.LocationResult;

import com.google.android.gms.common.api.internal.ListenerHolder;
import app.location.LocationResultCallback;

public final class LocationResultNotifier implements ListenerHolder.Notifier {
   public final LocationResult result;

   public LocationResultNotifier(LocationResult result) {
      this.result = result;
   }

   @Override
   public final void notifyListener(Object listener) {
      ((LocationResultCallback)listener).onLocationResult(this.result);
   }

   @Override
   public final void onNotifyListenerFailed() {
   }
}
