/*
 * Rebuilds a zzj from a parcel of tagged fields that ends at the position the header gives. The
 * low 16 bits of each field header select the field id: 1 is the zzs request, 2 the ClientIdentity
 * list and 3 the tag. Any other id is skipped, so a field the parcel leaves out keeps its starting
 * value.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.internal.location.zzj;
import com.google.android.gms.location.zzs;

import java.util.List;

import app.parcel.ParcelReader;

public final class ClientRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      // The starting values come from zzj's static fields, and the tag starts as null.
      zzs request = zzj.e;
      List clients = zzj.d;
      String tag = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char field = (char)header;
         if (field != 1) {
            if (field != 2) {
               if (field != 3) {
                  ParcelReader.skipUnknownField(parcel, header);
               } else {
                  tag = ParcelReader.readString(parcel, header);
               }
            } else {
               clients = ParcelReader.readTypedList(parcel, header, ClientIdentity.CREATOR);
            }
         } else {
            request = ParcelReader.readTypedObject(parcel, header, zzs.CREATOR);
         }
      }

      ParcelReader.finishHeader(parcel, end);
      return new zzj(request, clients, tag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzj[size];
   }
}
