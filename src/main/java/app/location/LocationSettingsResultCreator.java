package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import parcel.ParcelReader;

public final class LocationSettingsResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        Status status = null;
        LocationSettingsStates locationSettingsStates = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                status = ParcelReader.readParcelable(parcel, readInt, Status.CREATOR);
            } else if (c != '\u0002') {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                locationSettingsStates = ParcelReader.readParcelable(parcel, readInt, LocationSettingsStates.CREATOR);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new LocationSettingsResult(status, locationSettingsStates);
    }
    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsResult[i];
    }
}
