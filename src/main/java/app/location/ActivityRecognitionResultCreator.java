package app.location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ActivityRecognitionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        long j = 0;
        long j2 = 0;
        int i = 0;
        Bundle bundle = null;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                arrayList = SafeParcelReader.createTypedList(parcel, readInt, DetectedActivity.CREATOR);
            } else if (c == '\u0002') {
                j = SafeParcelReader.readLong(parcel, readInt);
            } else if (c == '\u0003') {
                j2 = SafeParcelReader.readLong(parcel, readInt);
            } else if (c == '\u0004') {
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != '\u0005') {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ActivityRecognitionResult(arrayList, j, j2, i, bundle);
    }
    @Override
    public final Object[] newArray(int i) {
        return new ActivityRecognitionResult[i];
    }
}
