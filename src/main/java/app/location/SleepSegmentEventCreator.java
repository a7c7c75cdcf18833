package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.SleepSegmentEvent;

import parcel.ParcelReader;

public final class SleepSegmentEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        long j = 0;
        long j2 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                j = ParcelReader.readLong(parcel, readInt);
            } else if (c == '\u0002') {
                j2 = ParcelReader.readLong(parcel, readInt);
            } else if (c == '\u0003') {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (c == '\u0004') {
                i2 = ParcelReader.readInt(parcel, readInt);
            } else if (c != '\u0005') {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                i3 = ParcelReader.readInt(parcel, readInt);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new SleepSegmentEvent(j, j2, i, i2, i3);
    }
    @Override
    public final Object[] newArray(int i) {
        return new SleepSegmentEvent[i];
    }
}
