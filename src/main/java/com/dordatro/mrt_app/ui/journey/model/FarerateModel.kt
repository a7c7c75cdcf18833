package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c_2

/**
 * Fares are kept as strings exactly as received, so no number parsing happens here.
 */
data class FarerateModel(@c_2("cardType") val cardType: String,
                         @c_2("fareAdult") val fareAdult: String,
                         @c_2("fareStudent") val fareStudent: String,
                         @c_2("fareElder") val fareElder: String,
                         @c_2("fareChild") val fareChild: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardType)
        parcel.writeString(fareAdult)
        parcel.writeString(fareStudent)
        parcel.writeString(fareElder)
        parcel.writeString(fareChild)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FarerateModel> {
        override fun createFromParcel(parcel: Parcel): FarerateModel {
            // The !! throws if a null string was written, so every fare field must be non-null
            // when parcelled. The five reads follow the order of writeToParcel.
            return FarerateModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FarerateModel?> {
            return arrayOfNulls(size)
        }
    }


}
