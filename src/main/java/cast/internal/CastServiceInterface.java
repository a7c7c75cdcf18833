/*
 * Declares the remote calls that create cast-side objects: a context, a session, a device
 * controller, a streaming session and session callbacks. Framework objects cross the boundary
 * wrapped in ObjectWrapper. Each method declares RemoteException because its implementation may
 * sit behind a binder in another process.
 */
package cast.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.Map;

import app.cast.ConnectionCallbacks;
import app.cast.ConnectionController;
import app.cast.ReconnectionService;
import app.cast.Session;
import sessions.SessionEventListener;
import app.cast.SessionManager;

import dynamic.ObjectWrapper;

public interface CastServiceInterface extends IInterface {
    ReconnectionService newCastContext(ObjectWrapper first, ObjectWrapper second, ObjectWrapper third) throws RemoteException;

    SessionManager newCastSession(ObjectWrapper context, CastOptions castOptions, CastSessionCallbacks castSessionCallbacks, Map map) throws RemoteException;

    ConnectionCallbacks newDeviceController(CastOptions castOptions, ObjectWrapper wrapper, ConnectionController connectionController) throws RemoteException;

    StreamingSession newStreamingSession(ObjectWrapper wrapper, MenuCallback menuCallback, int first, int second, boolean flag, long duration, int third, int fourth, int fifth) throws RemoteException;

    Session newSessionCallbacks(String category, String sessionId, SessionEventListener sessionEventListener) throws RemoteException;
}
