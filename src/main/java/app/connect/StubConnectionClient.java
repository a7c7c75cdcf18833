/*
 * Implements both ServiceConnection and the client interface with fixed answers. i, o, s, t, u and
 * v, and both service connection callbacks, end by throwing NullPointerException. A, B, C, E, p,
 * q, y and z return an empty array, null, a new Intent, false, an empty set or zero, and r, w and
 * x do nothing.
 */
package app.connect;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * Placeholder client: its connection operations are unsupported and always throw,
 * the remaining queries return empty defaults.
 */
public final class StubConnectionClient implements ServiceConnection, com.google.android.gms.common.api.a_2.f_2 {
    @Override
    public final boolean i() {
        // This method always ends in a NullPointerException, so callers cannot use it on this
        // client to get a boolean.
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void o() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void s(@RecentlyNonNull String reason) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean t() {
        Thread.currentThread();
        throw null;
    }

    @Override
    @RecentlyNonNull
    public final String u() {
        // requireNonNull on null throws NullPointerException with the message "null reference", so
        // the throw that follows is never reached.
        Objects.requireNonNull(null, "null reference");
        throw null;
    }

    @Override
    public final void v(@RecentlyNonNull g9.b_2.c_2 callbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    @RecentlyNonNull
    public final Feature[] A() {
        // A new empty array on each call, so callers can iterate over it without a null check.
        return new Feature[0];
    }

    @Override
    @RecentlyNullable
    public final String B() {
        return null;
    }

    @Override
    @RecentlyNonNull
    public final Intent C() {
        // A new Intent with no action or component is created on each call.
        return new Intent();
    }

    @Override
    public final boolean E() {
        return false;
    }

    @Override
    public final void onServiceConnected(@RecentlyNonNull ComponentName name, @RecentlyNonNull IBinder binder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(@RecentlyNonNull ComponentName name) {
        throw null;
    }

    @Override
    public final boolean p() {
        return false;
    }

    @Override
    @NonNull
    public final Set<Scope> q() {
        // An immutable empty set; any attempt to add to it throws UnsupportedOperationException.
        return Collections.emptySet();
    }

    /**
     * Both the accessor and the scopes are ignored.
     */
    @Override
    public final void r(com.google.android.gms.common.internal.b_2 accessor, Set<Scope> scopes) {}

    @Override
    public final void w(@RecentlyNonNull String prefix, FileDescriptor descriptor, @RecentlyNonNull PrintWriter writer,
            String[] args) {}

    @Override
    public final void x(@RecentlyNonNull g9.b_2.e listener) {}

    @Override
    public final boolean y() {
        return false;
    }

    @Override
    public final int z() {
        return 0;
    }
}
