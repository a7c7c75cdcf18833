package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbo;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntervalRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int i = 1;
        long j = -1;
        int i2 = 1;
        long j2 = -1;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                i2 = SafeParcelReader.readInt(parcel, readInt);
            } else if (c == '\u0002') {
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (c == '\u0003') {
                j2 = SafeParcelReader.readLong(parcel, readInt);
            } else if (c != '\u0004') {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                j = SafeParcelReader.readLong(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzbo(i2, i, j2, j);
    }
    @Override
    public final Object[] newArray(int i) {
        return new zzbo[i];
    }
}
