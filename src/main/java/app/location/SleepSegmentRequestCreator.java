package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzce;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class SleepSegmentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        ArrayList arrayList = null;
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                arrayList = ParcelReader.readTypedList(parcel, readInt, zzce.CREATOR);
            } else if (c != '\u0002') {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                i = ParcelReader.readInt(parcel, readInt);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new SleepSegmentRequest(arrayList, i);
    }
    @Override
    public final Object[] newArray(int i) {
        return new SleepSegmentRequest[i];
    }
}
