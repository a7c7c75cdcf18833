/*
 * Holds the plan list and fare rates of a journey response, mapped by Gson and passable as a
 * Parcel. writeToParcel and the Parcel constructor share one layout: a presence flag for the
 * nullable plan list, its count and items when present, then the fare-rate count and items;
 * CREATOR reads through that constructor.
 */
package com.dordatro.mrt_app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.dordatro.mrt_app.ui.journey.model.FarerateModel
import com.dordatro.mrt_app.ui.journey.model.PlanListtModel
import model.PlayerIdModel
import com.google.gson.annotations.SerializedName

data class JourneyModel(
    @SerializedName("planlist")
    val planlist: List<PlanListtModel>?,
    @SerializedName("farerate")
    val farerate: List<FarerateModel>
) : PlayerIdModel(), Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            mutableListOf<PlanListtModel>().apply {
                val size = parcel.readInt()
                for (i in 0 until size)
                    this.add(PlanListtModel.CREATOR.createFromParcel(parcel))
            }
        } else
            null,
        mutableListOf<FarerateModel>().apply {
            val size = parcel.readInt()
            for (i in 0 until size)
                this.add(FarerateModel.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (planlist == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(planlist.size)
                planlist.forEach { it.writeToParcel(this, flags) }
            }
            writeInt(farerate.size)
            farerate.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JourneyModel> {
        override fun createFromParcel(parcel: Parcel): JourneyModel = JourneyModel(parcel)
        override fun newArray(size: Int): Array<JourneyModel?> = arrayOfNulls(size)
    }
}
