/*
 * Binder stub that receives settings-check results. Code 1 reads a LocationSettingsResult, passes
 * it to the owning SettingsResultCallback's holder and then sets that reference to null; any other
 * code returns false.
 */
package location.internal;

import android.os.Parcel;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsCallbackStub extends IInterfaceStub implements SettingsCallback {
   public SettingsCallbackStub() {
      super("com.google.android.gms.location.internal.ISettingsCallbacks");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         LocationSettingsResult result = ParcelHelper.readParcelable(data, LocationSettingsResult.CREATOR);
         // The cast requires the instance to be a SettingsResultCallback, otherwise it throws
         // ClassCastException.
         SettingsResultCallback callback = (SettingsResultCallback)this;
         callback.listener.setResult(result);
         callback.listener = null;
         return true;
      } else {
         return false;
      }
   }
}
