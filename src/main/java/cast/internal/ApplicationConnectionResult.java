/*
 * Holds the outcome of connecting to a cast receiver application as immutable public fields, read
 * back through the Cast.ApplicationConnectionResult getters. One constructor carries only a
 * status; the other fills every field.
 */
package cast.internal;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.cast.Cast;

public final class ApplicationConnectionResult implements Cast.ApplicationConnectionResult {
    public final ApplicationMetadata applicationMetadata;
    public final String applicationStatus;
    public final String sessionId;
    public final Status status;
    public final boolean wasLaunched;

    /**
     * Status-only results leave metadata, session id and application status null and report
     * wasLaunched as false, so callers must check the status before relying on the other getters.
     */
    public ApplicationConnectionResult(Status status) {
        this.status = status;
        this.applicationMetadata = null;
        this.sessionId = null;
        this.applicationStatus = null;
        this.wasLaunched = false;
    }

    /**
     * Every value is stored as given; none is checked for null.
     */
    public ApplicationConnectionResult(Status status, ApplicationMetadata applicationMetadata, String sessionId, String applicationStatus, boolean wasLaunched) {
        this.status = status;
        this.applicationMetadata = applicationMetadata;
        this.sessionId = sessionId;
        this.applicationStatus = applicationStatus;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final boolean getWasLaunched() {
        return this.wasLaunched;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final ApplicationMetadata getApplicationMetadata() {
        return this.applicationMetadata;
    }

    @Override
    public final String getApplicationStatus() {
        return this.applicationStatus;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }
}
