package app.cast;

import android.content.Context;

import checks.Checks;

import java.util.Objects;

/**
 * A class used to provide {@link CastSession} instances.
 */
public abstract class SessionProvider {

    /**
     * Receiver application ID, checked non-empty in the constructor and reported through the
     * stub's getApplicationId.
     */
    public final String applicationId;

    /** The application Context of the session provider. */
    public final Context context;

    /** Stub that implements the ISessionProvider interface for this provider. */
    public final ProviderStub stub = new ProviderStub();

    /**
     * Creates a new SessionProvider for the given Context and receiver application ID.
     */
    public SessionProvider(Context context, String applicationId) {
        // Keeps the application Context rather than the one passed in, so the provider never holds
        // an Activity; a null context throws before any field is set.
        this.context = Objects.requireNonNull(context, "null reference").getApplicationContext();
        // Rejects an empty application ID before it is stored.
        Checks.checkNotEmpty(applicationId);
        this.applicationId = applicationId;
    }

    /**
     * Returns whether this session provider is currently active.
     */
    public abstract boolean isActive();

    /**
     * Creates a new {@link CastSession} for the given category.
     *
     * @param category The session category.
     */
    public abstract CastSession createSession(String category);

    /**
     * Concrete implementation of the generic SessionProviderStub, forwarding to the enclosing provider.
     */
    public final class ProviderStub extends SessionProviderStub {
        /**
         * Forwards to the enclosing provider so subclasses only override the outer abstract
         * methods.
         */
        public final CastSession createSession(String category) {
            return SessionProvider.this.createSession(category);
        }

        public final boolean isActive() {
            return SessionProvider.this.isActive();
        }

        public final String getApplicationId() {
            return SessionProvider.this.applicationId;
        }
    }
}
