package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbj;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ThreeStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String createString = "";
        String str = createString;
        String str2 = str;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (c == '\u0002') {
                str2 = SafeParcelReader.createString(parcel, readInt);
            } else if (c != '\u0005') {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                createString = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzbj(createString, str, str2);
    }
    @Override
    public final Object[] newArray(int i) {
        return new zzbj[i];
    }
}
