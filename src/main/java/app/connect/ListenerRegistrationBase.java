/*
 * Fixed settings for registering a listener: its holder, the required features, the autoResolve
 * flag and a method key, all set once by the constructor.
 */
package app.connect;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;

public abstract class ListenerRegistrationBase<A extends com.google.android.gms.common.api.Api.AnyClient, L> {
    public final ListenerHolder<L> listenerHolder;
    public final int methodKey;
    public final boolean autoResolve;
    public final Feature[] features;

    public ListenerRegistrationBase(@RecentlyNonNull ListenerHolder<L> holder, Feature[] features, boolean autoResolve, int methodKey) {
        this.listenerHolder = holder;
        this.features = features;
        this.autoResolve = autoResolve;
        this.methodKey = methodKey;
    }
}
