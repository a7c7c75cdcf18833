package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbj;

import parcel.ParcelReader;

public final class ThreeStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        String createString = "";
        String str = createString;
        String str2 = str;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                str = ParcelReader.readString(parcel, readInt);
            } else if (c == '\u0002') {
                str2 = ParcelReader.readString(parcel, readInt);
            } else if (c != '\u0005') {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                createString = ParcelReader.readString(parcel, readInt);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new zzbj(createString, str, str2);
    }
    @Override
    public final Object[] newArray(int i) {
        return new zzbj[i];
    }
}
