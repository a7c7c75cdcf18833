package app.cast;

import android.app.Notification;
import android.os.Parcel;

import cast.internal.InterfaceStub;
import internal.ParcelHelper;
import com.google.android.gms.cast.framework.media.MediaNotificationService;
import media.ServiceHolder;
import wrapper.ObjectWrapperImpl;

/**
 * Stub implementation to {@link AroundRepository} that moves the media notification service into or out of the foreground.
 */
public final class AppVisibilityListenerStub extends InterfaceStub implements AroundRepository {

    /**
     * The holder is read on every transaction, so its service must be a MediaNotificationService
     * by the time codes 2 or 3 arrive.
     */
    public final ServiceHolder serviceRef;

    /**
     * Creates the app visibility listener with the given MediaNotificationService reference.
     */
    public AppVisibilityListenerStub(ServiceHolder serviceRef) {
        // Descriptor string must match the caller's interface name exactly or the transaction is
        // refused.
        super("com.google.android.gms.cast.framework.IAppVisibilityListener");
        this.serviceRef = serviceRef;
    }

    /*
     * Dispatches an incoming IAppVisibilityListener transaction.
     *
     * @param transaction The transaction code.
     * @param data Parcel holding the request arguments.
     * @param reply Parcel receiving the response.
     * @param flags Additional transaction flags.
     *
     * @return Whether the transaction code was handled.
     */
    @Override
    public final boolean dispatchTransact(int transaction, Parcel data, Parcel reply, int flags) {
        switch (transaction) {
            // Code 1 hands back this listener's service holder wrapped as a binder object.
            case 1:
                // Wraps the service reference in an ObjectWrapper.
                ServiceHolder serviceRef = this.serviceRef;
                ObjectWrapperImpl serviceWrapper = new ObjectWrapperImpl<>(serviceRef);

                // Writes the wrapped service reference.
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, serviceWrapper);

                break;
            // Code 2 removes the notification along with leaving the foreground.
            case 2:
                // Moves the notification service out of the foreground.
                ((MediaNotificationService) this.serviceRef.service).stopForeground(true);

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            // Code 3 re-enters the foreground only when a notification exists; otherwise it
            // behaves like code 2.
            case 3:
                // Fetches the notification service and its current notification.
                MediaNotificationService notificationService = (MediaNotificationService) this.serviceRef.service;
                Notification notification = notificationService.o;

                // Shows the notification in the foreground if it is not null.
                if (notification != null) notificationService.startForeground(1, notification);
                else notificationService.stopForeground(true);

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            // Code 4 reports the fixed version code, the same value the other stubs in this
            // package return.
            case 4:
                // Writes the fixed version code.
                reply.writeNoException();
                reply.writeInt(12451009);

                break;
            default:
                // Unknown codes return false so the base class can handle them.
                return false;
        }

        return true;
    }
}
