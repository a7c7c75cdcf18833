/*
 * Carries one planned journey, its route steps, last-train entries and a CO2 figure, as a
 * Gson-mapped data class that can also travel through an Android Parcel. The secondary constructor
 * and writeToParcel mirror each other: each list goes in as a count followed by its items, then
 * the CO2 string, and CREATOR reads back through that constructor.
 */
package com.dordatro.mrt_app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.journey.model.LastTrainModel
import com.dordatro.mrt_app.ui.journey.model.PlanListRouteModel
import com.google.gson.annotations.SerializedName

data class Journey(
    @SerializedName("route")
    val route: List<PlanListRouteModel>,
    @SerializedName("lasttrain")
    val lasttrain: List<LastTrainModel>,
    @SerializedName("co2")
    val co2: String
) : BaseItem(0), Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later read.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<PlanListRouteModel>().apply {
            val size = parcel.readInt()
            for (i in 0 until size)
                // Route items are rebuilt with the creator kotlinx.parcelize resolves for
                // PlanListRouteModel, while writeToParcel calls each item's own writeToParcel.
                this.add(kotlinx.parcelize.parcelableCreator<PlanListRouteModel>().createFromParcel(parcel))
        },
        mutableListOf<LastTrainModel>().apply {
            val size = parcel.readInt()
            for (i in 0 until size)
                this.add(LastTrainModel.CREATOR.createFromParcel(parcel))
        },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(route.size)
            route.forEach { it.writeToParcel(this, flags) }
            writeInt(lasttrain.size)
            lasttrain.forEach { it.writeToParcel(this, flags) }
            writeString(co2)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Journey> {
        override fun createFromParcel(parcel: Parcel): Journey = Journey(parcel)
        override fun newArray(size: Int): Array<Journey?> = arrayOfNulls(size)
    }

}
