package account.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;

import safeparcel.ParcelReader;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectHeader(parcel);
      String accountName = null;
      int version = 0;
      int eventIndex = 0;
      Account account = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case '\u0001':
            version = ParcelReader.readInt(parcel, header);
            break;
         case '\u0002':
            eventIndex = ParcelReader.readInt(parcel, header);
            break;
         case '\u0003':
            accountName = ParcelReader.readString(parcel, header);
            break;
         case '\u0004':
            account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new AccountChangeEventsRequest(version, eventIndex, accountName, account);
   }

   @Override
   public final Object[] newArray(int size) {
      return new AccountChangeEventsRequest[size];
   }
}
