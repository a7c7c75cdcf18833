/*
 * Rebuilds a zzdl from a parcel in the tagged-field format that ParcelReader reads.
 * createFromParcel walks the field headers up to the object's end and reads each known id into a
 * local that starts at a default. It skips unknown ids, then passes the locals to the zzdl
 * constructor, and newArray supplies typed arrays.
 */
package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.zzad;
import com.google.android.gms.internal.cast.zzdl;

import safeparcel.ParcelReader;

public final class DeviceStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        double volume = 0.0d;
        // The returned end position bounds the loop, and fields missing from the parcel keep the
        // defaults set around it, such as 0.0 volume, false muted and null metadata.
        int end = ParcelReader.validateObjectHeader(parcel);
        ApplicationMetadata applicationMetadata = null;
        boolean muted = false;
        zzad equalizerSettings = null;
        int standbyState = 0;
        int activeInputState = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) readInt) {
                case 2:
                    volume = ParcelReader.readDouble(parcel, readInt);
                    break;
                case 3:
                    muted = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    activeInputState = ParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    applicationMetadata = ParcelReader.createParcelable(parcel, readInt, ApplicationMetadata.CREATOR);
                    break;
                case 6:
                    standbyState = ParcelReader.readInt(parcel, readInt);
                    break;
                case 7:
                    equalizerSettings = ParcelReader.createParcelable(parcel, readInt, zzad.CREATOR);
                    break;
                default:
                    // Skipping ids it does not know lets a parcel that carries extra fields still
                    // be read instead of failing.
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from id order: field 4 (activeInputState) goes third and field 6
        // (standbyState) goes fifth.
        return new zzdl(volume, muted, activeInputState, applicationMetadata, standbyState, equalizerSettings);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzdl[i];
    }
}
