/*
 * Binder base that answers incoming transactions for one interface descriptor. onTransact lets
 * Binder handle codes above the user range, checks the interface token on user codes, and then
 * hands the call to dispatchTransaction, which subclasses override to decode their own codes.
 */
package location.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class IInterfaceStub extends Binder implements IInterface {
   public IInterfaceStub(String descriptor) {
      // attachInterface makes queryLocalInterface with this descriptor return this same object
      // inside the process.
      this.attachInterface(this, descriptor);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes beyond the user range are system transactions handled by Binder itself
      if (code > 16777215) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      // A system code that super.onTransact did not handle also reaches dispatchTransaction.
      return this.dispatchTransaction(code, data, reply, flags);
   }

   public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      throw null;
   }
}
