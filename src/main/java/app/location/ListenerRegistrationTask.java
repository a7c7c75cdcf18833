/*
 * The client is cast and the removal result is wired into a StatusResultCallback, which completes
 * the Boolean task source.
 */
package app.location;

import com.google.android.gms.location.FusedLocationProviderClient;

import app.connect.ListenerHolder;
import location.internal.LocationClientImpl;
import tasks.TaskSource;

/**
 * While enabled, removes the listener identified by the holder's key from the
 * {@link LocationClientImpl}; failures are reported to the task source.
 */
public final class ListenerRegistrationTask extends AbstractLocationTask {
    public final ListenerHolder options;

    /**
     * The FusedLocationProviderClient argument is not stored; only the holder is kept.
     */
    public ListenerRegistrationTask(FusedLocationProviderClient client, ListenerHolder options) {
        super();
        this.options = options;
    }


    @Override
    public final void execute(Object client, Object taskSource) {
        LocationClientImpl client_LC = (LocationClientImpl) client;
        TaskSource taskSource_L = (TaskSource) taskSource;
        // Once enabled is cleared, for example by RemoveUpdatesCallback.onCancel, execute does
        // nothing and never touches the task source.
        if(this.enabled){
            StatusResultCallback callback_SR = new StatusResultCallback(taskSource_L);
            try {
                ListenerHolder.Key c_O = options.key;
                // A null key skips the removal call, so no callback is made.
                if(c_O != null){
                    client_LC.removeAvailabilityListener(c_O, callback_SR);
                }

            } catch (RuntimeException e){
                // Runtime failures from the removal call go into the task instead of propagating
                // to the caller.
                taskSource_L.setException(e);
            }
        }
    }
}
