/*
 * Holds the session owner in an AtomicReference, so it can be read or swapped across threads,
 * together with a handler bound to the owner's looper.
 */
package cast.internal;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHandler extends SafeHandlerBase {
    public final AtomicReference<CastSessionOwner> sessionRef;
    public final Handler handler;

    public ReferenceHandler(CastSessionOwner castSessionOwner) {
        this.sessionRef = new AtomicReference<>(castSessionOwner);
        this.handler = new MainThreadHandler(castSessionOwner.looper);
    }
}
