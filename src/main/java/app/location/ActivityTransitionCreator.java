package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityTransition;

import parcel.ParcelReader;

public final class ActivityTransitionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (c != '\u0002') {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                i2 = ParcelReader.readInt(parcel, readInt);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new ActivityTransition.Builder().setActivityType(i).setActivityTransition(i2).build();
    }
    @Override
    public final Object[] newArray(int i) {
        return new ActivityTransition[i];
    }
}
