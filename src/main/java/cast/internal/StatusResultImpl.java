/*
 * Cast API method whose failed result is the failing Status itself, returned unchanged as the
 * CastResult.
 */
package cast.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import results.CastResult;

public class StatusResultImpl extends CastApiMethod {
    public StatusResultImpl(GoogleApiClient googleApiClient) {
        super(googleApiClient, 0);
    }

    @Override
    public CastResult createFailedResult(Status status) {
        return status;
    }
}
