package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbo;

import parcel.ParcelReader;

public final class IntervalRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        int i = 1;
        long j = -1;
        int i2 = 1;
        long j2 = -1;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                i2 = ParcelReader.readInt(parcel, readInt);
            } else if (c == '\u0002') {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (c == '\u0003') {
                j2 = ParcelReader.readLong(parcel, readInt);
            } else if (c != '\u0004') {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                j = ParcelReader.readLong(parcel, readInt);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new zzbo(i2, i, j2, j);
    }
    @Override
    public final Object[] newArray(int i) {
        return new zzbo[i];
    }
}
