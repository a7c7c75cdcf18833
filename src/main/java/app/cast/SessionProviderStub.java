package app.cast;

import android.os.Parcel;

import cast.internal.InterfaceStub;
import internal.ParcelHelper;
import wrapper.ObjectWrapper;

/**
 * Stub implementation to the SessionProvider functionality.
 */
public abstract class SessionProviderStub extends InterfaceStub {

    /**
     * Create the class with the given interface descriptor.
     */
    public SessionProviderStub() {
        // Descriptor must match the remote ISessionProvider name for calls to be accepted.
        super("com.google.android.gms.cast.framework.ISessionProvider");
    }

    /*
     * Dispatches an incoming ISessionProvider transaction.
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
        // Each case casts this to ProviderStub, so only that subclass may extend this stub.
        switch (transaction) {
            case 1:
                // Fetches the string representing the current category.
                String category = data.readString();

                // Fetches the binder object representing the created session.
                CastSession session = ((SessionProvider.ProviderStub) this).createSession(category);
                // A null session is written as a null binder instead of throwing.
                ObjectWrapper sessionBinder = (session == null ? null : session.getWrapper());

                // Writes the wrapped binder object.
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, sessionBinder);

                break;
            // Booleans cross the binder as an int, 1 for true and 0 for false.
            case 2:
                // Fetches whether the provider is currently active, as 1 or 0.
                int currentlyActive = ((SessionProvider.ProviderStub) this).isActive() ? 1 : 0;

                // Writes whether the provider is currently active.
                reply.writeNoException();
                int version = ParcelHelper.HEADER_VERSION;
                reply.writeInt(currentlyActive);

                break;
            // Code 3 returns the ID validated as non-empty in the SessionProvider constructor.
            case 3:
                // Fetches the string specifying the current remote application ID.
                String appId = ((SessionProvider.ProviderStub) this).getApplicationId();

                // Writes the string specifying the current remote application ID.
                reply.writeNoException();
                reply.writeString(appId);

                break;
            // Code 4 reports the fixed version code.
            case 4:
                // Writes the fixed version code.
                reply.writeNoException();
                reply.writeInt(12451009);

                break;
            default:
                // Unhandled codes return false so the caller can fall back.
                return false;
        }

        return true;
    }
}
