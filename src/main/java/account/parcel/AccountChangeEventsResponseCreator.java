package account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectHeader(parcel);
      int version = 0;
      ArrayList events = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case '\u0001':
            version = ParcelReader.readInt(parcel, header);
            break;
         case '\u0002':
            events = ParcelReader.readTypedList(parcel, header, AccountChangeEvent.CREATOR);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new AccountChangeEventsResponse(version, events);
   }

   @Override
   public final Object[] newArray(int size) {
      return new AccountChangeEventsResponse[size];
   }
}
