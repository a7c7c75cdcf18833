package app.cast;

import android.os.Bundle;
import android.os.Parcel;

import cast.internal.InterfaceStub;
import internal.ParcelHelper;
import wrapper.ObjectWrapperImpl;

/**
 * Handles requests to a proxied CastSession.
 */
public abstract class SessionProxyStub extends InterfaceStub implements SessionProxyApi {

    public SessionProxyStub() {
        // Descriptor must match the remote ISessionProxy name.
        super("com.google.android.gms.cast.framework.ISessionProxy");
    }

    /*
     * Dispatches an incoming ISessionProxy transaction.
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
        // Every case casts this to CastSession.ProxyStub, so that is the only valid subclass.
        switch (transaction) {
            // Code 1 returns the outer session wrapped as a binder object.
            case 1:
                // Fetches a binder object representing the current session.
                CastSession sessionRef = ((CastSession.ProxyStub) this).outer;
                ObjectWrapperImpl sessionWrapper = new ObjectWrapperImpl<>(sessionRef);

                // Writes the wrapped binder object.
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, sessionWrapper);

                break;
            // Codes 2, 3, 7 and 8 each read one Bundle and forward it to a different session
            // notification; the code alone picks the target.
            case 2:
                // Reads the Bundle and forwards it to the session.
                Bundle startingMetadata = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ((CastSession.ProxyStub) this).outer.notifyStarting(startingMetadata);

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            case 3:
                // Reads the Bundle and forwards it to the session.
                Bundle startedMetadata = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ((CastSession.ProxyStub) this).outer.notifyStarted(startedMetadata);

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            // The mute flag arrives as an int, where any nonzero value means muted.
            case 4:
                // Reads a boolean flag and forwards it to the session.
                int version = ParcelHelper.HEADER_VERSION;
                boolean muted = data.readInt() != 0;
                ((CastSession.ProxyStub) this).outer.notifyMuted(muted);

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            // Code 5 replies with a long, so the caller must read a long.
            case 5:
                // Fetches the timestamp from the session.
                long timestamp = ((CastSession.ProxyStub) this).outer.getTimestamp();

                // Writes the timestamp.
                reply.writeNoException();
                reply.writeLong(timestamp);

                break;
            // Code 6 reports the fixed version code.
            case 6:
                // Writes the fixed version code.
                reply.writeNoException();
                reply.writeInt(12451009);

                break;
            case 7:
                // Reads the Bundle and forwards it to the session.
                Bundle metadata = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ((CastSession.ProxyStub) this).outer.notifyMetadataChanged(metadata);

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            case 8:
                // Reads the Bundle and forwards it to the session.
                Bundle params = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ((CastSession.ProxyStub) this).outer.notifyStateChanged(params);

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            default:
                // Unknown codes return false for the base class to handle.
                return false;
        }

        return true;
    }

}
