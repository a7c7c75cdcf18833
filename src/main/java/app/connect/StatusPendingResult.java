/*
 * Pending result whose result type is Status itself: a failure status is returned unchanged as the
 * failed result, so callers read the outcome directly from it.
 */
package app.connect;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class StatusPendingResult extends BasePendingResult {
    @Override
    @RecentlyNonNull
    public Result createFailedResult(@RecentlyNonNull Status status) {
        return status;
    }

    public StatusPendingResult(@RecentlyNonNull GoogleApiClient client) {
        super(client);
    }
}
