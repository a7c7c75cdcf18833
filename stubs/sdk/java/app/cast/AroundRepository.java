// Stands in for the Cast framework's app visibility listener binder interface (IAppVisibilityListener, decompiled
// into app.cast under this name), which the served cast-framework 18.1.0 no longer has: SessionManager takes one and
// AppVisibilityListenerStub implements it; nothing calls its members.
package app.cast;

import android.os.IInterface;

public interface AroundRepository extends IInterface {
}
