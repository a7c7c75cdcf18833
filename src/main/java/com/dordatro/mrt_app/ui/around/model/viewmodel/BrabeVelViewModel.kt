/*
 * Carries a landmark's display fields, all nullable, and lets Android pass them between components
 * as a Parcelable. writeToParcel writes the fields in constructor order, and createFromParcel
 * reads them back in exactly that order. Each nullable Int takes two slots when present and one
 * when null, so the writer and the reader must change together.
 */
package com.dordatro.mrt_app.ui.around.model.viewmodel

import android.os.Parcel
import android.os.Parcelable

import com.dordatro.mrt_app.base.model.BaseItem

data class BrabeVelViewModel(
    var land_id: Int? = null,
    var station: String? = null,
    var stationCode: String? = null,
    var stationName: String? = null,
    var landmark_Cover: String? = null,
    var landmark_Name: String? = null,
    var exit: String? = null,
    var color: Int? = null,
    var land_type: Int? = null,
    var latitude: String? = null,
    val longitude: String? = null
) : BaseItem(0), Parcelable {

    // Nullable ints are written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying the var into a local lets the null check smart-cast it, which a mutable property
        // does not allow.
        val landId = land_id
        if (landId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(landId)
        }
        // writeString accepts null, and readString returns it, so nullable strings need no flag.
        out.writeString(station)
        out.writeString(stationCode)
        out.writeString(stationName)
        out.writeString(landmark_Cover)
        out.writeString(landmark_Name)
        out.writeString(exit)
        val colorValue = color
        if (colorValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(colorValue)
        }
        val landType = land_type
        if (landType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(landType)
        }
        out.writeString(latitude)
        out.writeString(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, and naming the companion
     * object CREATOR produces that field.
     */
    companion object CREATOR : Parcelable.Creator<BrabeVelViewModel> {
        override fun createFromParcel(parcel: Parcel): BrabeVelViewModel {
            // For example, land_id 5 was written as 1 then 5; the flag 1 is not 0, so the next
            // readInt returns 5, while a written 0 yields null and reads nothing more.
            return BrabeVelViewModel(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<BrabeVelViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
