/*
 * Registration that forwards register straight to the consumer held by the given callbacks,
 * passing on the element and task source; features, autoResolve and methodKey go to the base
 * class.
 */
package app.connect;

import com.google.android.gms.common.Feature;

public final class RegisteredApiCall extends RegistrationBase {

    public final RegistrationBase.RegistrationCallbacks callback;

    public RegisteredApiCall(RegistrationBase.RegistrationCallbacks callback, Feature[] features, boolean autoResolve, int methodKey) {
        super(features, autoResolve, methodKey);
        this.callback = callback;
    }

    @Override
    public final void register(com.google.android.gms.common.api.a_2.b_2 element, ab.k_2 taskSource) {
        this.callback.consumer.accept(element, taskSource);
    }
}
