package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzce;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SleepSegmentCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (c == '\u0002') {
                i2 = SafeParcelReader.readInt(parcel, readInt);
            } else if (c == '\u0003') {
                i3 = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != '\u0004') {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                i4 = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzce(i, i2, i3, i4);
    }
    @Override
    public final Object[] newArray(int i) {
        return new zzce[i];
    }
}
