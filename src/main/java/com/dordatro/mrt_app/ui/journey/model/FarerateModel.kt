/*
 * Carries one card type's fares for adult, student, elder and child riders as strings. Gson fills
 * it by the listed field names, and it passes between Android components as a Parcel.
 * writeToParcel writes the five strings in constructor order, and createFromParcel reads them back
 * in that order.
 */
package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FarerateModel(@SerializedName("cardType") val cardType: String,
                         @SerializedName("fareAdult") val fareAdult: String,
                         @SerializedName("fareStudent") val fareStudent: String,
                         @SerializedName("fareElder") val fareElder: String,
                         @SerializedName("fareChild") val fareChild: String) : Parcelable {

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
            // Every property is non-null, so each !! throws a NullPointerException if the parcel
            // holds a null string where a fare was expected.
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
