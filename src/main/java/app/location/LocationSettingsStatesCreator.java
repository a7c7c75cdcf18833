/*
 * Rebuilds a LocationSettingsStates from a safe-parcel. The header check gives the object's end
 * position. Each field header's low 16 bits select one of six boolean slots, and unknown ids are
 * skipped. The six values go to the constructor in id order.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationSettingsStates;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationSettingsStatesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Any field absent from the parcel stays false.
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;
        boolean z5 = false;
        boolean z6 = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The cast keeps only the low 16 bits as the field id, for example header 0x00040005
            // gives id 5 and sets z5, while the full header goes to the reader.
            switch ((char) readInt) {
                case 1:
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 2:
                    z2 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 3:
                    z3 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    z4 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 5:
                    z5 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    z6 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                // Unknown ids are skipped rather than rejected, so parcels with extra fields still
                // decode.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the object end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new LocationSettingsStates(z, z2, z3, z4, z5, z6);
    }
    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsStates[i];
    }
}
