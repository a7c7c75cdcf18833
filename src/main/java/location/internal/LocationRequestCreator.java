/*
 * Rebuilds a zzba from a parcel of tagged fields that ends at the position the header gives. The
 * low 16 bits of each field header select the id: 1 is the LocationRequest, 5 the client list, 6,
 * 10 and 13 are strings, 7, 8, 9, 11 and 12 are booleans, and 14 is a long. Unknown ids are
 * skipped. The values are then passed to the zzba constructor in that constructor's order, not in
 * id order.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

import app.parcel.ParcelReader;

public final class LocationRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      // A field the parcel leaves out keeps its default: the client list from zzba.l, a null
      // request and null strings, and false flags.
      List clients = zzba.l;
      LocationRequest request = null;
      String firstTag = null;
      String secondTag = null;
      String thirdTag = null;
      // This is Long.MAX_VALUE, which is used when id 14 is absent.
      long timeValue = 9223372036854775807L;
      boolean firstFlag = false;
      boolean secondFlag = false;
      boolean thirdFlag = false;
      boolean fourthFlag = false;
      boolean fifthFlag = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char field = (char)header;
         switch(field) {
         case 1:
            request = ParcelReader.readTypedObject(parcel, header, LocationRequest.CREATOR);
            break;
         case 5:
            clients = ParcelReader.readTypedList(parcel, header, ClientIdentity.CREATOR);
            break;
         case 6:
            firstTag = ParcelReader.readString(parcel, header);
            break;
         case 7:
            firstFlag = ParcelReader.readBoolean(parcel, header);
            break;
         case 8:
            secondFlag = ParcelReader.readBoolean(parcel, header);
            break;
         case 9:
            thirdFlag = ParcelReader.readBoolean(parcel, header);
            break;
         case 10:
            secondTag = ParcelReader.readString(parcel, header);
            break;
         case 11:
            fourthFlag = ParcelReader.readBoolean(parcel, header);
            break;
         case 12:
            fifthFlag = ParcelReader.readBoolean(parcel, header);
            break;
         case 13:
            thirdTag = ParcelReader.readString(parcel, header);
            break;
         case 14:
            timeValue = ParcelReader.readLong(parcel, header);
            break;
         default:
            ParcelReader.skipUnknownField(parcel, header);
         }
      }

      ParcelReader.finishHeader(parcel, end);
      // secondTag (id 10) comes after the flags from ids 7 to 9 and before those from 11 and 12;
      // thirdTag (id 13) comes just before the long.
      return new zzba(request, clients, firstTag, firstFlag, secondFlag, thirdFlag, secondTag, fourthFlag, fifthFlag, thirdTag, timeValue);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzba[size];
   }
}
