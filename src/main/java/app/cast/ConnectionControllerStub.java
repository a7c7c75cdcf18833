package app.cast;

import android.os.Parcel;

import castclient.JoinApplicationCall;
import castclient.LaunchApplicationCall;
import castclient.ReceiverApi;
import castclient.StopApplicationCall;
import cast.internal.InterfaceStub;
import internal.ParcelHelper;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Objects;

/**
 * Handles ICastConnectionController transactions for a {@link CastSessionImpl}.
 */
public abstract class ConnectionControllerStub extends InterfaceStub implements MenuValueListener {

    /**
     * Descriptor must match the remote ICastConnectionController name.
     */
    public ConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }


    /*
     * Dispatches an incoming ICastConnectionController transaction.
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
        // Each case casts this to CastSessionImpl.ControllerStub, so that is the only valid
        // subclass.
        switch (transaction) {
            case 1:
                // Reads the arguments for joining a receiver application.
                String castChannel = data.readString();
                String castMessage = data.readString();

                // Joins the application if the session has an API client.
                CastSessionImpl.ControllerStub controllerStub = (CastSessionImpl.ControllerStub) this;
                CastSessionImpl joinSession = controllerStub.outer;
                GoogleApiClient joinClient = joinSession.apiClient;
                // With no API client the request is dropped, yet the reply still reports success.
                if (joinClient != null) {
                    // The cast fails if castApi is not a CallsImpl, even though the value itself
                    // goes unused.
                    Objects.requireNonNull((ReceiverApi.Calls.CallsImpl) joinSession.castApi);
                    // The callback's name lets the result of this join be told apart from a
                    // launch.
                    joinClient.d(new JoinApplicationCall(joinClient, castChannel, castMessage)).g(controllerStub.outer.new OperationCallback("joinApplication"));
                }

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            case 2:
                // Reads the arguments for launching a receiver application.
                String launchId = data.readString();
                // Launch options may be absent from the parcel.
                LaunchOptions launchOptions = ParcelHelper.readParcelable(data, LaunchOptions.CREATOR);

                // Launches the application if the session has an API client.
                CastSessionImpl.ControllerStub launchController = (CastSessionImpl.ControllerStub) this;
                CastSessionImpl launchSession = launchController.outer;
                GoogleApiClient launchClient = launchSession.apiClient;
                if (launchClient != null) {
                    Objects.requireNonNull((ReceiverApi.Calls.CallsImpl) launchSession.castApi);
                    // Same flow as join, with the result reported under "launchApplication".
                    launchClient.d(new LaunchApplicationCall(launchClient, launchId, launchOptions)).g(launchController.outer.new OperationCallback("launchApplication"));
                }

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            case 3:
                // Stops the application if the session has an API client.
                String stopChannel = data.readString();
                CastSessionImpl stopSession = ((CastSessionImpl.ControllerStub) this).outer;
                GoogleApiClient stopClient = stopSession.apiClient;
                if (stopClient != null) {
                    Objects.requireNonNull((ReceiverApi.Calls.CallsImpl) stopSession.castApi);
                    // No callback is attached, so a failed stop is not reported.
                    stopClient.d(new StopApplicationCall(stopClient, stopChannel));
                }

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            case 4:
                // Updates the remote application's current state.
                int closeCode = data.readInt();
                // The int read here is passed straight to updateState as its code.
                CastSessionImpl.updateState(((CastSessionImpl.ControllerStub) this).outer, closeCode);

                // Confirms the response to the receiver.
                reply.writeNoException();

                break;
            case 5:
                // Writes the fixed version code.
                reply.writeNoException();
                // Code 5 reports the fixed version code.
                reply.writeInt(12451009);

                break;
            default:
                // Unknown codes return false.
                return false;
        }

        return true;
    }
}
