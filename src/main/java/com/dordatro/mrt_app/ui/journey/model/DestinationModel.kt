/*
 * Holds a mutable description of a journey destination, a station that may point to a landmark,
 * with every field nullable, and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel and createFromParcel must follow the same order: two strings, a
 * flagged boolean, two strings, then a flagged boolean.
 */
package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcel
import android.os.Parcelable

data class DestinationModel (
    var stationName:String? = null,
    var stationCode:String ? = null,
    var isLandmark:Boolean? = null,
    var toLandmarkName:String ? =  null,
    var toLandmarkId:String? = null,
    var isAroundTo:Boolean? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stationName)
        parcel.writeString(stationCode)
        // nullable booleans: presence flag first, then the value
        val isLandmark = isLandmark
        if (isLandmark == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLandmark) 1 else 0)
        }
        parcel.writeString(toLandmarkName)
        parcel.writeString(toLandmarkId)
        // The value is copied to a local because the property is a var, and Kotlin cannot
        // smart-cast a var property to non-null.
        val isAroundTo = isAroundTo
        if (isAroundTo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAroundTo) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DestinationModel> {
        /**
         * Each boolean takes one or two ints: a presence flag of 0 gives null and skips the value
         * read, so the ints 1,0 give false and a lone 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel): DestinationModel {
            return DestinationModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DestinationModel?> {
            return arrayOfNulls(size)
        }
    }
}
