/*
 * Settings callback binder that holds the ResultHolder receiving the LocationSettingsResult; a
 * null holder is rejected at construction, and SettingsCallbackStub sets the field to null after
 * delivery.
 */
package location.internal;

import com.google.android.gms.location.LocationSettingsResult;

import app.common.Checks;
import app.connect.ResultHolder;

public final class SettingsResultCallback extends SettingsCallbackStub {
   public ResultHolder<LocationSettingsResult> listener;

   public SettingsResultCallback(ResultHolder<LocationSettingsResult> listener) {
      Checks.checkArgument(listener != null, "listener can't be null.");
      this.listener = listener;
   }
}
