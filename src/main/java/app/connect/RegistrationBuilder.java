/*
 * Mutable holder for a listener registration: the register and unregister methods, the listener
 * holder and a method key, each filled in by assigning the public fields.
 */
package app.connect;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

public class RegistrationBuilder<A extends com.google.android.gms.common.api.Api.AnyClient, L> {
    public ResultConsumer<A, TaskCompletionSource<Boolean>> unregisterMethod;
    public ResultConsumer<A, TaskCompletionSource<Void>> registerMethod;
    public ListenerHolder<L> listenerHolder;
    public int methodKey;

    /** The argument is not used. */
    public RegistrationBuilder(Object marker) {}
}
