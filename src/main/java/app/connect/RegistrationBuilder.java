package app.connect;

/**
 * Mutable holder; its fields are set directly after construction, none by the constructor.
 */
public class RegistrationBuilder<A extends com.google.android.gms.common.api.a_2.b_2, L> {
    public ResultConsumer<A, ab.k_2<Boolean>> unregisterMethod;
    public ResultConsumer<A, ab.k_2<Void>> registerMethod;
    public ListenerHolder<L> listenerHolder;
    public int methodKey;

    /** The argument is not used. */
    public RegistrationBuilder(ba.i0_2 marker) {}
}
