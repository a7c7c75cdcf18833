/*
 * Concrete media-router stub: it owns the MediaRouter that incoming transactions act on and the
 * map that groups registered callbacks by selector. setMediaSessionCompat passes a session to the
 * router's shared global state.
 */
package cast.internal;

import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MediaRouterStubImpl extends MediaRouterStub {
    public final MediaRouter router;

    public final Map<MediaRouteSelector, Set<MediaRouter.Callback>> routeCallbacks = new HashMap<>();

    public final void setMediaSessionCompat(MediaSessionCompat s) {
        if (MediaRouter.c) {
            Log.d("MediaRouter", "addMediaSessionCompat: " + s);
        }
        MediaRouter.GlobalMediaRouter global = MediaRouter.d;
        global.s = s;
        MediaRouter.GlobalMediaRouter.MediaSessionRecord record;
        // A null session stores no record and clears the old one; a non-null session gets a fresh
        // record. The previous record's a() is called before it is replaced, and k() runs only
        // when a new record is installed.
        if (s != null) {
            record = global.new MediaSessionRecord(s);
        } else {
            record = null;
        }
        MediaRouter.GlobalMediaRouter.MediaSessionRecord previous = global.r;
        if (previous != null) {
            previous.a();
        }
        global.r = record;
        if (record != null) {
            global.k();
        }
    }

    public MediaRouterStubImpl(MediaRouter router) {
        this.router = router;
    }
}
