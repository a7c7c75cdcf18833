/*
 * Rebuilds a SleepClassifyEvent from a safe-parcel. It reads field headers until the object end
 * and fills eight int slots and one boolean by field ids 1 to 9. Other ids are skipped. After the
 * end check, the values go to the constructor in id order.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.SleepClassifyEvent;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SleepClassifyEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Each slot stays 0, or false for z, when its field id is absent.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        int i7 = 0;
        boolean z = false;
        int i8 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The cast keeps the low 16 bits as the field id, while readInt and readBoolean
            // receive the whole header to size the value.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    i3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    i4 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    i5 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    i6 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 7:
                    i7 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 8:
                    // Id 8 is the only boolean field; ids 1 to 7 and 9 are read as ints.
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    i8 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Skipping lets decoding continue when the parcel carries ids other than 1 to
                    // 9.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if the reads stopped before or after the declared object end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Argument order follows field id, so z, from id 8, is passed eighth and i8, from id 9,
        // last.
        return new SleepClassifyEvent(i, i2, i3, i4, i5, i6, i7, z, i8);
    }
    @Override
    public final Object[] newArray(int i) {
        return new SleepClassifyEvent[i];
    }
}
