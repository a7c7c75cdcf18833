/*
 * Holds first and last train times from a station and toward a destination on a line, with every
 * field a nullable string. Gson maps it by name, it passes 0 to BaseItem, and it passes between
 * components as a Parcel. writeToParcel writes the nine strings in constructor order and
 * createFromParcel reads them back in that order, so a new field must be added to all three in the
 * same position.
 */
package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcel
import android.os.Parcelable

import com.dordatro.mrt_app.base.model.BaseItem

import com.google.gson.annotations.SerializedName

/**
 * fromStation and all the to-side fields are private, so outside code can read only
 * fromStationName, lastTrainFrom, firstTrainFrom and line, yet all nine still travel through the
 * parcel.
 */
data class LastTrainModel(@SerializedName("fromStation") private val fromStation: String?,
                          @SerializedName("fromStationName") val fromStationName: String?,
                          @SerializedName("lastTrainFrom") val lastTrainFrom: String?,
                          @SerializedName("firstTrainFrom") val firstTrainFrom: String?,
                          @SerializedName("toStation") private val toStation: String?,
                          @SerializedName("toStationName") private val toStationName: String?,
                          @SerializedName("lastTrainTo") private val lastTrainTo: String?,
                          @SerializedName("firstTrainTo") private val firstTrainTo: String?,
                          @SerializedName("line") val line: String?
) : BaseItem(0), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fromStation)
        parcel.writeString(fromStationName)
        parcel.writeString(lastTrainFrom)
        parcel.writeString(firstTrainFrom)
        parcel.writeString(toStation)
        parcel.writeString(toStationName)
        parcel.writeString(lastTrainTo)
        parcel.writeString(firstTrainTo)
        parcel.writeString(line)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastTrainModel> {
        override fun createFromParcel(parcel: Parcel): LastTrainModel {
            // No !! is needed, since a string written as null reads back as null and the
            // properties accept it.
            return LastTrainModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LastTrainModel?> {
            return arrayOfNulls(size)
        }
    }

}
