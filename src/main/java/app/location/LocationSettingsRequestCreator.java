package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.zzbj;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        zzbj config = null;
        ArrayList arrayList = null;
        boolean z = false;
        boolean z2 = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                arrayList = ParcelReader.readTypedList(parcel, readInt, LocationRequest.CREATOR);
            } else if (c == '\u0002') {
                z = ParcelReader.readBoolean(parcel, readInt);
            } else if (c == '\u0003') {
                z2 = ParcelReader.readBoolean(parcel, readInt);
            } else if (c != '\u0005') {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                config = ParcelReader.readParcelable(parcel, readInt, zzbj.CREATOR);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new LocationSettingsRequest(arrayList, z, z2, config);
    }
    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsRequest[i];
    }
}
