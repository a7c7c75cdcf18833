/*
 * Rebuilds a zzl from a parcel of tagged fields that ends at the position the header gives. The
 * low 16 bits of each field header select id 1 for the operation int, 2 for the nested zzj, 3 for
 * the listener binder and 4 for the callback binder. Unknown ids are skipped, and missing fields
 * keep operation 1 and null for the others.
 */
package location.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.location.zzj;
import com.google.android.gms.internal.location.zzl;

import app.parcel.ParcelReader;

public final class LocationUpdateRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      zzj request = null;
      int operation = 1;
      IBinder listenerBinder = null;
      IBinder callbackBinder = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char field = (char)header;
         if (field != 1) {
            if (field != 2) {
               if (field != 3) {
                  if (field != 4) {
                     ParcelReader.skipUnknownField(parcel, header);
                  } else {
                     callbackBinder = ParcelReader.readStrongBinder(parcel, header);
                  }
               } else {
                  listenerBinder = ParcelReader.readStrongBinder(parcel, header);
               }
            } else {
               request = ParcelReader.readTypedObject(parcel, header, zzj.CREATOR);
            }
         } else {
            operation = ParcelReader.readInt(parcel, header);
         }
      }

      ParcelReader.finishHeader(parcel, end);
      // The constructor takes operation, request, listener binder and callback binder, the same
      // order LocationListenerRegistry uses when it builds a zzl.
      return new zzl(operation, request, listenerBinder, callbackBinder);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzl[size];
   }
}
