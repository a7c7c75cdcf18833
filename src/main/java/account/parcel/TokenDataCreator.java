package account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class TokenDataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectHeader(parcel);
      int version = 0;
      boolean isCached = false;
      boolean isSnowballed = false;
      String token = null;
      Long expirationTime = null;
      ArrayList<String> grantedScopes = null;
      String scopeData = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case '\u0001':
            version = ParcelReader.readInt(parcel, header);
            break;
         case '\u0002':
            token = ParcelReader.readString(parcel, header);
            break;
         case '\u0003':
            expirationTime = ParcelReader.readLongObject(parcel, header);
            break;
         case '\u0004':
            isCached = ParcelReader.readBoolean(parcel, header);
            break;
         case '\u0005':
            isSnowballed = ParcelReader.readBoolean(parcel, header);
            break;
         case '\u0006':
            grantedScopes = ParcelReader.readStringList(parcel, header);
            break;
         case '\u0007':
            scopeData = ParcelReader.readString(parcel, header);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new TokenData(version, token, expirationTime, isCached, isSnowballed, grantedScopes, scopeData);
   }

   @Override
   public final Object[] newArray(int size) {
      return new TokenData[size];
   }
}
