/*
 * Pairs a station code with a station map string and the map image's width and height as ints.
 * Gson maps it by the listed keys, and it is parcelled as two strings followed by two ints.
 */
package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MapModel(@SerializedName("stationCode") val stationCode: String,
                    @SerializedName("stationMap") val stationMap: String,
                    @SerializedName("img_width") val img_width: Int,
                    @SerializedName("img_height") val img_height: Int) : Parcelable
{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stationCode)
        parcel.writeString(stationMap)
        parcel.writeInt(img_width)
        parcel.writeInt(img_height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MapModel> {
        override fun createFromParcel(parcel: Parcel): MapModel {
            // The two strings are read with !!, which throws if either was written as null; the
            // ints have no null case.
            return MapModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<MapModel?> {
            return arrayOfNulls(size)
        }
    }
}
