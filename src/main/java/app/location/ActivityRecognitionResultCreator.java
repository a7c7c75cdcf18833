package app.location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class ActivityRecognitionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        long j = 0;
        long j2 = 0;
        int i = 0;
        Bundle bundle = null;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                arrayList = ParcelReader.readTypedList(parcel, readInt, DetectedActivity.CREATOR);
            } else if (c == '\u0002') {
                j = ParcelReader.readLong(parcel, readInt);
            } else if (c == '\u0003') {
                j2 = ParcelReader.readLong(parcel, readInt);
            } else if (c == '\u0004') {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (c != '\u0005') {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bundle = ParcelReader.readBundle(parcel, readInt);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new ActivityRecognitionResult(arrayList, j, j2, i, bundle);
    }
    @Override
    public final Object[] newArray(int i) {
        return new ActivityRecognitionResult[i];
    }
}
