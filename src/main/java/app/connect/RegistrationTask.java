/*
 * Listener call keyed by a listener key that also carries the registration builder it was made
 * from.
 */
package app.connect;

public final class RegistrationTask extends ListenerCall {

    public final RegistrationBuilder registration;

    public RegistrationTask(RegistrationBuilder registrationBuilder, ListenerHolder.ListenerKey listenerKey) {
        super(listenerKey);
        this.registration = registrationBuilder;
    }
}
