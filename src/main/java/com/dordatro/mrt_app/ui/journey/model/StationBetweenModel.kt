/*
 * Holds one station's code, name and pin X/Y position, all as strings, filled by Gson from JSON
 * and passed through a Parcel. writeToParcel writes the four strings in constructor order, and
 * CREATOR reads them back in that order. As a data class, its equals and hashCode also include the
 * private stationCode.
 */
package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcel
import android.os.Parcelable
import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName

data class StationBetweenModel(
    @SerializedName("stationCode")
    private val stationCode: String,
    @SerializedName("stationName")
    val stationName: String,
    @SerializedName("pinX")
    val pinX: String,
    @SerializedName("pinY")
    val pinY: String
) : BaseItem(0),
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stationCode)
        parcel.writeString(stationName)
        parcel.writeString(pinX)
        parcel.writeString(pinY)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StationBetweenModel> {
        override fun createFromParcel(parcel: Parcel): StationBetweenModel {
            // Each !! throws NullPointerException if a null string was written in that slot.
            return StationBetweenModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StationBetweenModel?> {
            return arrayOfNulls(size)
        }
    }
}
