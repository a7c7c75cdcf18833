/*
 * A station record whose fields Gson fills from the JSON keys in each SerializedName, and which
 * crosses Android component boundaries as a Parcelable. The secondary constructor reads values in
 * exactly the order writeToParcel writes them. CREATOR routes parcel reads through that
 * constructor. Any field added or reordered must change both sides together.
 */
package com.dordatro.mrt_app.ui.stationinfo.model

import android.os.Parcel
import android.os.Parcelable
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.journey.model.InterchangeCodeModel
import com.google.gson.annotations.SerializedName

data class StationListModel (
    @SerializedName("stationCode")
    var stationCode: String?,
    @SerializedName("stationName_TH")
    var stationName_TH: String?,
    @SerializedName("stationName_EN")
    var stationName_EN: String?,
    @SerializedName("pinX")
    var pinX: String?,
    @SerializedName("pinY")
    var pinY: String?,
    @SerializedName("latitude")
    var latitude: String?,
    @SerializedName("longitude")
    var longitude: String?,
    @SerializedName("line")
    var line: String?,
    @SerializedName("isRevenue")
    var isRevenue: Boolean,
    @SerializedName("isInterchange")
    var isInterchange: Boolean,
    @SerializedName("interchangeCode")
    var interchangeCode: List<InterchangeCodeModel>
) : BaseItem(0), Parcelable {
    /**
     * Reads the eight strings first, then the two flags stored as ints, where any non-zero value
     * means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { size ->
            ArrayList<InterchangeCodeModel>(size).apply {
                // Reads the count written first, then that many entries through the interchange
                // model's own CREATOR; a count of 0 yields an empty list.
                repeat(size) { add(InterchangeCodeModel.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stationCode)
        parcel.writeString(stationName_TH)
        parcel.writeString(stationName_EN)
        parcel.writeString(pinX)
        parcel.writeString(pinY)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(line)
        // Flags are written as 1 or 0 because the reader turns them back into booleans with a
        // non-zero test.
        parcel.writeInt(if (isRevenue) 1 else 0)
        parcel.writeInt(if (isInterchange) 1 else 0)
        // The size goes before the entries so the reader knows how many to read; two codes write 2
        // followed by two entry records.
        parcel.writeInt(interchangeCode.size)
        interchangeCode.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StationListModel> {
        override fun createFromParcel(parcel: Parcel): StationListModel = StationListModel(parcel)

        override fun newArray(size: Int): Array<StationListModel?> = arrayOfNulls(size)
    }
}
