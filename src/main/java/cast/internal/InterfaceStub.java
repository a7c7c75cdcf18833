/*
 * Base binder that serves incoming transactions for one interface descriptor. After the descriptor
 * check, each call goes to dispatchTransact, which throws NullPointerException unless a subclass
 * overrides it.
 */
package cast.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Codes above 16777215, IBinder.LAST_CALL_TRANSACTION, are system transactions; Binder handles
     * those first, and only unhandled ones fall through. User codes must carry this binder's
     * descriptor, and enforceInterface throws SecurityException when it does not match.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(code, data, reply, flags);
    }

    public InterfaceStub(String descriptor) {
        // attachInterface makes queryLocalInterface return this object to callers in the same
        // process that ask for this descriptor.
        attachInterface(this, descriptor);
    }
}
