package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.zzbj;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        zzbj config = null;
        ArrayList arrayList = null;
        boolean z = false;
        boolean z2 = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                arrayList = SafeParcelReader.createTypedList(parcel, readInt, LocationRequest.CREATOR);
            } else if (c == '\u0002') {
                z = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (c == '\u0003') {
                z2 = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (c != '\u0005') {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                config = SafeParcelReader.createParcelable(parcel, readInt, zzbj.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new LocationSettingsRequest(arrayList, z, z2, config);
    }
    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsRequest[i];
    }
}
