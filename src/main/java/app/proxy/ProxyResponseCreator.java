/*
 * Rebuilds a ProxyResponse from a field-tagged parcel read through ParcelReader. The header fixes
 * where the object ends, and the loop reads one field header at a time and dispatches on its id.
 * Ids 1 and 3 are both ints, 2 is a PendingIntent, 4 a bundle, 5 bytes and 1000 the version code,
 * and all of them reach the ProxyResponse constructor.
 */
package app.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

import safeparcel.ParcelReader;

// Parcelable creator for ProxyResponse
public final class ProxyResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        int versionCode = 0;
        int intField1 = 0;
        int intField3 = 0;
        Bundle bundle = null;
        byte[] bytes = null;
        // Fields left out of the parcel keep the zero or null values set above.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case (char) 1:
                    intField1 = ParcelReader.readInt(parcel, readInt);
                    break;
                case (char) 2:
                    // The PendingIntent is built by PendingIntent.CREATOR, so the nested object's
                    // own parcel layout applies.
                    pendingIntent = ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case (char) 3:
                    intField3 = ParcelReader.readInt(parcel, readInt);
                    break;
                case (char) 4:
                    bundle = ParcelReader.createBundle(parcel, readInt);
                    break;
                case (char) 5:
                    bytes = ParcelReader.createByteArray(parcel, readInt);
                    break;
                case (char) 1000:
                    versionCode = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ProxyResponse(versionCode, intField1, pendingIntent, intField3, bundle, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyResponse[size];
    }
}
