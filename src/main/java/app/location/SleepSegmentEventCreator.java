package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.SleepSegmentEvent;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SleepSegmentEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        long j = 0;
        long j2 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                j = SafeParcelReader.readLong(parcel, readInt);
            } else if (c == '\u0002') {
                j2 = SafeParcelReader.readLong(parcel, readInt);
            } else if (c == '\u0003') {
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (c == '\u0004') {
                i2 = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != '\u0005') {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                i3 = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new SleepSegmentEvent(j, j2, i, i2, i3);
    }
    @Override
    public final Object[] newArray(int i) {
        return new SleepSegmentEvent[i];
    }
}
