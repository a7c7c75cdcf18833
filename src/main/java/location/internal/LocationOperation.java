/*
 * Base for location operations that run as status pending results; on failure, the given Status
 * itself becomes the result.
 */
package location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import cast.internal.StatusPendingResult;
import app.result.CastResult;

public abstract class LocationOperation extends StatusPendingResult {
   public LocationOperation(GoogleApiClient client) {
      super(client, 1);
   }

   @Override
   public final CastResult createFailedResult(Status status) {
      return status;
   }
}
