package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityTransitionEvent;

import parcel.ParcelReader;

public final class ActivityTransitionEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        int i = 0;
        long j = 0;
        int i2 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (c == '\u0002') {
                i2 = ParcelReader.readInt(parcel, readInt);
            } else if (c != '\u0003') {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                j = ParcelReader.readLong(parcel, readInt);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new ActivityTransitionEvent(i, i2, j);
    }
    @Override
    public final Object[] newArray(int i) {
        return new ActivityTransitionEvent[i];
    }
}
