package account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;

import safeparcel.ParcelReader;

public final class AccountChangeEventCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectHeader(parcel);
      String accountName = null;
      String changeData = null;
      int version = 0;
      int changeType = 0;
      int eventIndex = 0;
      long eventId = 0L;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case '\u0001':
            version = ParcelReader.readInt(parcel, header);
            break;
         case '\u0002':
            eventId = ParcelReader.readLong(parcel, header);
            break;
         case '\u0003':
            accountName = ParcelReader.readString(parcel, header);
            break;
         case '\u0004':
            changeType = ParcelReader.readInt(parcel, header);
            break;
         case '\u0005':
            eventIndex = ParcelReader.readInt(parcel, header);
            break;
         case '\u0006':
            changeData = ParcelReader.readString(parcel, header);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new AccountChangeEvent(version, eventId, accountName, changeType, eventIndex, changeData);
   }

   @Override
   public final Object[] newArray(int size) {
      return new AccountChangeEvent[size];
   }
}
