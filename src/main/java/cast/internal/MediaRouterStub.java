/*
 * Handles incoming binder transactions for the media-router interface and maps each code onto the
 * androidx MediaRouter held by MediaRouterStubImpl. Every case casts this to MediaRouterStubImpl
 * to reach router and routeCallbacks. Callbacks are registered per selector (code 1), attached to
 * the router with flags (2), detached (3), or detached and forgotten for all selectors (11). The
 * other codes query or select routes and write their answers to reply after writeNoException.
 */
package cast.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.util.HashSet;
import java.util.Set;

public abstract class MediaRouterStub extends InterfaceStub implements CastSessionCallbacks {
    @Override
    public final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1: {
                // The request carries a selector bundle followed by a callback binder.
                Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                IBinder callbackBinder = data.readStrongBinder();
                MediaRouterCallback callback = null;
                // An in-process binder yields its local MediaRouterCallback directly, while a
                // binder from another process gets wrapped in MediaRouterCallbackProxy so calls
                // are marshalled across.
                if (callbackBinder != null) {
                    IInterface queryLocalInterface = callbackBinder.queryLocalInterface("com.google.android.gms.cast.framework.internal.IMediaRouterCallback");
                    if (queryLocalInterface instanceof MediaRouterCallback) {
                        callback = (MediaRouterCallback) queryLocalInterface;
                    } else {
                        callback = new MediaRouterCallbackProxy(callbackBinder);
                    }
                }
                MediaRouterStubImpl self = (MediaRouterStubImpl) this;
                MediaRouteSelector selector = MediaRouteSelector.fromBundle(bundle);
                // Registration only stores an adapter under the selector, creating its set on
                // first use; nothing reaches the router until code 2 attaches the set.
                if (!self.routeCallbacks.containsKey(selector)) {
                    self.routeCallbacks.put(selector, new HashSet());
                }
                self.routeCallbacks.get(selector).add(new MediaRouterCallbackAdapter(callback));
                reply.writeNoException();
                return true;
            }

            case 2: {
                Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                int flags2 = data.readInt();
                MediaRouterStubImpl self = (MediaRouterStubImpl) this ;
                MediaRouteSelector selector = MediaRouteSelector.fromBundle(bundle);
                // Every callback registered for this selector is attached with the same flags read
                // from the request.
                for (MediaRouter.Callback callback : self.routeCallbacks.get(selector)) {
                    self.router.addCallback(selector, callback, flags2);
                }
                reply.writeNoException();
                return true;
            }

            case 3: {
                Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                MediaRouterStubImpl self = (MediaRouterStubImpl) this;
                MediaRouteSelector selector = MediaRouteSelector.fromBundle(bundle);
                // Callbacks are removed from the router but stay in routeCallbacks, so a later
                // code 2 can attach them again.
                for (MediaRouter.Callback callback : self.routeCallbacks.get(selector)) {
                    self.router.removeCallback(callback);
                }
                reply.writeNoException();
                return true;
            }

            case 4: {
                Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                int flags2 = data.readInt();
                boolean hasRoute = ((MediaRouterStubImpl) this ).router.isRouteAvailable(MediaRouteSelector.fromBundle(bundle), flags2);
                reply.writeNoException();
                // Booleans go back to the caller as an int, 1 for true and 0 for false.
                reply.writeInt(hasRoute ? 1 : 0);
                return true;
            }

            case 5: {
                String routeId = data.readString();
                MediaRouterStubImpl self = (MediaRouterStubImpl) this ;
                // Selects the first route whose c equals the requested id; if none matches,
                // nothing is selected and the reply still reports success.
                for (MediaRouter.RouteInfo route : self.router.f()) {
                    if (route.c.equals(routeId)) {
                        self.router.selectRoute(route);
                        break;
                    }
                }
                reply.writeNoException();
                return true;
            }

            case 6: {
                MediaRouter.b();
                ((MediaRouterStubImpl) this ).router.selectRoute(MediaRouter.d.e());
                reply.writeNoException();
                return true;
            }

            case 7: {
                MediaRouterStubImpl self = (MediaRouterStubImpl) this ;
                String selectedId = self.router.g().c;
                MediaRouter.b();
                // The reply is 1 when the c of g() equals the c of the route from
                // MediaRouter.d.e(), and 0 otherwise.
                boolean result = selectedId.equals(MediaRouter.d.e().c);
                reply.writeNoException();
                int ignored = ParcelHelper.initMarker;
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case 8: {
                String routeId = data.readString();
                Bundle result = null;
                MediaRouterStubImpl self = (MediaRouterStubImpl) this ;
                for (MediaRouter.RouteInfo route : self.router.f()) {
                    if (route.c.equals(routeId)) {
                        // The reply holds the s bundle of the first route whose c matches, or null
                        // when no route matches.
                        result = route.s;
                        break;
                    }
                }
                reply.writeNoException();
                ParcelHelper.writeReturnParcelable(reply, result);
                return true;
            }

            case 9: {
                String routeId = ((MediaRouterStubImpl) this ).router.g().c;
                reply.writeNoException();
                reply.writeString(routeId);
                return true;
            }

            case 10: {
                reply.writeNoException();
                // A fixed integer constant, written without reading anything from the request.
                reply.writeInt(12451009);
                return true;
            }

            case 11: {
                MediaRouterStubImpl self = (MediaRouterStubImpl) this ;
                for (Set<MediaRouter.Callback> set : self.routeCallbacks.values()) {
                    for (MediaRouter.Callback callback : set) {
                        self.router.removeCallback(callback);
                    }
                }
                // After every callback is detached, the map is emptied, so callbacks must be
                // registered again with code 1 before code 2 can attach any.
                self.routeCallbacks.clear();
                reply.writeNoException();
                return true;
            }

            default:
                // Returning false for an unknown code tells the caller the transaction was not
                // handled here.
                return false;
        }
    }

    public MediaRouterStub() {
        super("com.google.android.gms.cast.framework.internal.IMediaRouter");
    }
}
