package app.location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbq;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class PendingIntentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        String createString = "";
        PendingIntent pendingIntent = null;
        ArrayList<String> arrayList = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                arrayList = ParcelReader.readStringList(parcel, readInt);
            } else if (c == '\u0002') {
                pendingIntent = ParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
            } else if (c != '\u0003') {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                createString = ParcelReader.readString(parcel, readInt);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new zzbq(arrayList, pendingIntent, createString);
    }
    @Override
    public final Object[] newArray(int i) {
        return new zzbq[i];
    }
}
