/*
 * Holds a station name and code, a landmark name and id, and two nullable flags, and writes them
 * to a Parcel by hand. createFromParcel must read the fields in exactly the order writeToParcel
 * writes them, or every later field is misread.
 */
package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcel
import android.os.Parcelable

data class OriginModel(
    var stationName: String? = null,
    var stationCode: String? = null,
    var isLandmark: Boolean? = null,
    var fromLandmarkName: String? = null,
    var fromLandmarkId: String? = null,
    var isAroundFrom: Boolean? = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stationName)
        parcel.writeString(stationCode)
        // A null flag is written as a single 0, and a set flag as 1 followed by its value, so true
        // becomes 1,1 and false becomes 1,0.
        isLandmark.let { value ->
            if (value == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (value) 1 else 0)
            }
        }
        parcel.writeString(fromLandmarkName)
        parcel.writeString(fromLandmarkId)
        isAroundFrom.let { value ->
            if (value == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (value) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OriginModel> {
        /**
         * Reads for each flag the second int only when the first is nonzero, so a null flag stored
         * as one int keeps the next strings aligned.
         */
        override fun createFromParcel(parcel: Parcel): OriginModel {
            // Nullable booleans are stored as a presence flag followed by the value
            return OriginModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<OriginModel?> {
            return arrayOfNulls(size)
        }
    }


}
