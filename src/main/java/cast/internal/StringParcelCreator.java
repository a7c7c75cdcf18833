/*
 * Rebuilds a zzct from a parcel written as a header followed by tagged fields; only the string in
 * field 2 is kept.
 */
package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast.zzct;

import safeparcel.ParcelReader;

public final class StringParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzct[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginHeader(parcel);
        String str = null;
        // Each field header keeps its id in the low 16 bits, which the char cast extracts. Field 2
        // is read as the string and any other id is skipped, so a parcel without field 2 yields a
        // null string.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if (((char) readInt) != 2) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                str = ParcelReader.readString(parcel, readInt);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new zzct(str);
    }
}
