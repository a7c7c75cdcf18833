/*
 * Gson-mapped line with its list of stations, which can also be passed in a Parcel. writeToParcel
 * and LineCreator must keep the same field sequence: the line name, then the station count, then
 * each station. Each station is handled by StationListModel's own parcel code, so that code must
 * consume exactly what it writes, or every later station is misread.
 */
package com.dordatro.mrt_app.ui.stationinfo.model

import android.os.Parcel
import android.os.Parcelable
import com.dordatro.mrt_app.base.model.BaseItem
import java.util.ArrayList
import com.google.gson.annotations.SerializedName as JsonFieldName

data class LineModel(

            @JsonFieldName("line")
            var line: String?,

            @JsonFieldName("stationlist")
            var stationlist: List<StationListModel>

        ) : BaseItem(), Parcelable{

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(line)
        // The count tells createFromParcel how many station records follow. For example, three
        // stations write 3 and then three station records.
        out.writeInt(stationlist.size)
        stationlist.forEach {
            it.writeToParcel(out,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineModel> = LineCreator()
    }

    class LineCreator : Parcelable.Creator<LineModel> {

        // Reads back in the order written by writeToParcel
        override fun createFromParcel(parcel: Parcel): LineModel {
            val line = parcel.readString()
            val size = parcel.readInt()
            val stationlist = ArrayList<StationListModel>(size)
            repeat(size) {
                stationlist.add(StationListModel.CREATOR.createFromParcel(parcel))
            }
            return LineModel(line, stationlist)
        }
        override fun newArray(size: Int): Array<LineModel?> =
            arrayOfNulls(size)
    }
}
