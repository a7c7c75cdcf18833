/*
 * Status listener bound to one BasePendingResult; whatever status arrives, it removes that result
 * from the tracker's pendingResults, so later failPending calls skip it.
 */
package app.connect;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/** Stops tracking a pending result once it has delivered its status. */
public final class PendingResultRemover implements PendingResult.StatusListener {

    public final BasePendingResult result;
    public final PendingResultTracker tracker;

    public PendingResultRemover(PendingResultTracker tracker, BasePendingResult result) {
        this.tracker = tracker;
        this.result = result;
    }

    @Override
    public final void onComplete(Status status) {
        this.tracker.pendingResults.remove(this.result);
    }
}
