/*
 * Provides cast sessions to the session framework. A category string is derived once from the
 * options and handed to SessionProvider. createSession then builds one CastSessionImpl per session
 * id, wiring in the stored options and listener.
 */
package cast.internal;

import android.content.Context;

import app.cast.CastSession;
import app.cast.CastSessionImpl;
import app.cast.SessionProvider;

import utils.CastUtils;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.List;

import castapi.CastApi;

public final class CastSessionProvider extends SessionProvider {
    public final CastOptions castOptions;
    public final SessionListener listener;

    public CastSessionProvider(Context context, CastOptions castOptions, SessionListener listener) {
        super(context, categoryFor(castOptions));
        this.castOptions = castOptions;
        this.listener = listener;
    }

    /**
     * Static because it runs inside the super(...) argument, before any instance field exists.
     * With an empty B1() list the category is built from castOptions.a with null namespaces;
     * otherwise the list is passed along too. A null castOptions.a throws IllegalArgumentException
     * on either path.
     */
    private static String categoryFor(CastOptions castOptions) {
        if (castOptions.B1().isEmpty()) {
            String applicationId = castOptions.a;
            if (applicationId != null) {
                return CastUtils.makeCategory("com.google.android.gms.cast.CATEGORY_CAST", applicationId, null);
            }
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        String applicationId2 = castOptions.a;
        List<String> namespaces = castOptions.B1();
        if (applicationId2 == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        } else if (namespaces != null) {
            return CastUtils.makeCategory("com.google.android.gms.cast.CATEGORY_CAST", applicationId2, namespaces);
        } else {
            throw new IllegalArgumentException("namespaces cannot be null");
        }
    }

    @Override
    public final CastSession createSession(String sessionId) {
        // Each call gets its own SessionMessenger and CastController, while the context, options
        // and listener are shared by every session this provider creates.
        return new CastSessionImpl(this.context, this.category, sessionId, this.castOptions, CastApi.STUB_FACTORY, new SessionMessenger(), new CastController(this.context, this.castOptions, this.listener));
    }

    @Override
    public final boolean isActive() {
        return this.castOptions.e;
    }
}
