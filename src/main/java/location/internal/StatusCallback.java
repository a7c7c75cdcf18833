/*
 * Passes a service status to a ResultHolder: onStatusResult forwards the Status taken from the
 * zzaa, and onCleanup does nothing.
 */
package location.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaa;

import app.connect.ResultHolder;

public final class StatusCallback extends ResultCallbackBase {
   public final ResultHolder<Status> resultHolder;

   public StatusCallback(ResultHolder<Status> resultHolder) {
      this.resultHolder = resultHolder;
   }

   @Override
   public final void onCleanup() {
   }

   @Override
   public final void onStatusResult(zzaa result) {
      this.resultHolder.setResult(result.a);
   }
}
