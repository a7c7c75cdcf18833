/*
 * Rebuilds a CastOptions object from a parcel laid out as tagged fields. createFromParcel reads a
 * header whose value marks where this object's fields end, then loops over tags, decoding tags 2
 * to 10 into locals and handing any other tag to skipUnknownField. Afterwards it calls validateEnd
 * with that same position and builds the CastOptions. newArray supplies the typed array the
 * Parcelable machinery asks for.
 */
package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import safeparcel.ParcelReader;

import java.util.ArrayList;

/**
 * A Parcelable Creator to generate {@link CastOptions} objects.
 */
public final class CastOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel data) {
        // The loop compares this value against dataPosition, so it acts as the end offset of this
        // object's fields.
        int header = ParcelReader.readHeader(data);

        // Each local keeps its default when its tag is absent; a parcel holding only tag 2 yields
        // null, false and 0.0 for everything else.
        String applicationId = null;
        ArrayList<String> namespaces = null;
        boolean pendingIntent = false;
        LaunchOptions launchOptions = null;
        boolean enableMediaNotifications = false;
        CastMediaOptions mediaOptions = null;
        boolean screenCast = false;
        double injectionVolume = 0.0;
        boolean supportMusicVolume = false;

        // Reads from the given Parcel in order to determine the values of the local variables above.
        while (data.dataPosition() < header) {
            int field = data.readInt();

            // The cast to char keeps only the low 16 bits to pick the case, so 0x00080002 selects
            // case 2, while the full word still goes to the reader.
            switch ((char) field) {
                case 2:
                    applicationId = ParcelReader.readString(data, field);
                    break;
                case 3:
                    namespaces = ParcelReader.readStringList(data, field);
                    break;
                case 4:
                    pendingIntent = ParcelReader.readBoolean(data, field);
                    break;
                case 5:
                    launchOptions = ParcelReader.readParcelable(data, field, LaunchOptions.CREATOR);
                    break;
                case 6:
                    enableMediaNotifications = ParcelReader.readBoolean(data, field);
                    break;
                case 7:
                    mediaOptions = ParcelReader.readParcelable(data, field, CastMediaOptions.CREATOR);
                    break;
                case 8:
                    screenCast = ParcelReader.readBoolean(data, field);
                    break;
                case 9:
                    injectionVolume = ParcelReader.readDouble(data, field);
                    break;
                case 10:
                    supportMusicVolume = ParcelReader.readBoolean(data, field);
                    break;
                default:
                    // An unrecognised tag is passed on here rather than ending the loop.
                    ParcelReader.skipUnknownField(data, field);
                    break;
            }
        }

        ParcelReader.validateEnd(data, header);
        // The argument order must match the constructor's parameters, because several adjacent
        // booleans would still compile if swapped.
        return new CastOptions(applicationId, namespaces, pendingIntent, launchOptions, enableMediaNotifications, mediaOptions, screenCast, injectionVolume, supportMusicVolume);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CastOptions[size];
    }
}
