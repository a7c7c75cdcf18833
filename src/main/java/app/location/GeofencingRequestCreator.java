package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GeofencingRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String createString = "";
        String str = null;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                arrayList = SafeParcelReader.createTypedList(parcel, readInt, zzbe.CREATOR);
            } else if (c == '\u0002') {
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (c == '\u0003') {
                createString = SafeParcelReader.createString(parcel, readInt);
            } else if (c != '\u0004') {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new GeofencingRequest(arrayList, i, createString, str);
    }
    @Override
    public final Object[] newArray(int i) {
        return new GeofencingRequest[i];
    }
}
