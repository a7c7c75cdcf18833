/*
 * Binds an IBinder to the orientation-listener interface descriptor through BaseProxy and adds no
 * methods of its own.
 */
package app.location;

import android.os.IBinder;

import binder.BaseProxy;

/**
 * Proxy for a remote {@code IDeviceOrientationListener}.
 */
public final class DeviceOrientationListenerProxy extends BaseProxy implements DeviceOrientationListener {
    public DeviceOrientationListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.IDeviceOrientationListener", 2);
    }
}
