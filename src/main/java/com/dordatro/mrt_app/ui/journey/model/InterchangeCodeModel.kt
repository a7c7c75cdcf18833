/*
 * Wraps the code of one interchange station and passes 0 to BaseItem. Gson maps it from
 * "stationCode", and it is parcelled as a single string. The creator applies !! to that string, so
 * a null read throws.
 */
package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcel
import android.os.Parcelable

import com.dordatro.mrt_app.base.model.BaseItem

import com.google.gson.annotations.SerializedName

data class InterchangeCodeModel(@SerializedName("stationCode") val stationCode: String) : BaseItem(0), Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stationCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InterchangeCodeModel> {
        override fun createFromParcel(parcel: Parcel): InterchangeCodeModel {
            return InterchangeCodeModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InterchangeCodeModel?> {
            return arrayOfNulls(size)
        }
    }

}
