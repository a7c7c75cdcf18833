/*
 * Rebuilds a ProxyRequest from a field-tagged parcel read through ParcelReader. The object header
 * gives the end position, then each field header is read in turn and routed by its id to the
 * matching typed read. The collected values go into the ProxyRequest constructor, and fields
 * absent from the parcel keep their zero or null start values.
 */
package app.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

import safeparcel.ParcelReader;

// Parcelable creator for ProxyRequest
public final class ProxyRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int intValue = 0;
        String stringValue = null;
        byte[] bytes = null;
        Bundle bundle = null;
        long longValue = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, while the whole
            // header is passed to each read call.
            switch ((char) readInt) {
                case (char) 1:
                    stringValue = ParcelReader.createString(parcel, readInt);
                    break;
                case (char) 2:
                    intValue = ParcelReader.readInt(parcel, readInt);
                    break;
                case (char) 3:
                    longValue = ParcelReader.readLong(parcel, readInt);
                    break;
                case (char) 4:
                    bytes = ParcelReader.createByteArray(parcel, readInt);
                    break;
                case (char) 5:
                    bundle = ParcelReader.createBundle(parcel, readInt);
                    break;
                case (char) 1000:
                    versionCode = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped instead of rejected, so extra fields don't stop the
                    // read.
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ProxyRequest(versionCode, stringValue, intValue, longValue, bytes, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyRequest[size];
    }
}
