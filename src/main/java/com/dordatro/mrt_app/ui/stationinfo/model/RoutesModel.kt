/*
 * Top-level routes payload that pairs a map model with the line list and is parcelled by nesting.
 * The map goes first through MapModel's parcel code, then the line count, then each LineModel,
 * which in turn writes its own stations. RoutesCreator mirrors that sequence, so a change on
 * either side must be matched on the other, or later values are read from the wrong position.
 */
package com.dordatro.mrt_app.ui.stationinfo.model

import android.os.Parcel
import android.os.Parcelable
import com.dordatro.mrt_app.ui.journey.model.MapModel
import model.PlayerIdModel
import java.util.ArrayList
import com.google.gson.annotations.SerializedName as JsonFieldName

data class RoutesModel(

            @JsonFieldName("map")
            var map: MapModel,

            @JsonFieldName("linelist")
            var linelist: List<LineModel>

        ) : PlayerIdModel(), Parcelable{

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        map.writeToParcel(out, flags)
        out.writeInt(linelist.size)
        linelist.forEach {
            it.writeToParcel(out,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoutesModel> = RoutesCreator()
    }

    class RoutesCreator : Parcelable.Creator<RoutesModel> {

        // Reads back in the order written by writeToParcel
        override fun createFromParcel(parcel: Parcel): RoutesModel {
            val map = MapModel.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            // The list is pre-sized to the stored count, and with zero lines it stays empty and no
            // LineModel is read.
            val linelist = ArrayList<LineModel>(size)
            repeat(size) {
                linelist.add(LineModel.CREATOR.createFromParcel(parcel))
            }
            return RoutesModel(map, linelist)
        }
        override fun newArray(size: Int): Array<RoutesModel?> =
            arrayOfNulls(size)
    }
}
