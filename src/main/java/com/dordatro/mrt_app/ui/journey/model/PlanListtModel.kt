/*
 * Holds one journey plan entry: fare, next station, terminal, time, station count and interchange
 * details as strings, plus a Journey. Gson fills it from JSON using the SerializedName keys, and
 * Parcelable lets Android pass it between components. writeToParcel and CREATOR must keep the same
 * field order, with the seven strings first and the Journey last. The equals, hashCode and
 * toString overrides all cover the same eight properties.
 */
package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcel
import android.os.Parcelable
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.data.model.Journey
import com.google.gson.annotations.SerializedName

class PlanListtModel(
    @SerializedName("fareAdult")
    val fareAdult: String,
    @SerializedName("nextStation")
    val nextStation: String,
    @SerializedName("terminal")
    val terminal: String,
    @SerializedName("totalTime")
    val totalTime: String,
    @SerializedName("totalStation")
    val totalStation: String,
    @SerializedName("interchange")
    val interchange: String,
    @SerializedName("interchangeStation")
    val interchangeStation: String,
    @SerializedName("journey")
    val journey: Journey,
) : BaseItem(0),
    Parcelable {

    /**
     * Journey is written inline through its own writeToParcel, not writeParcelable, so no class
     * name or null marker goes into the parcel. Reading therefore needs Journey.CREATOR directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fareAdult)
        parcel.writeString(nextStation)
        parcel.writeString(terminal)
        parcel.writeString(totalTime)
        parcel.writeString(totalStation)
        parcel.writeString(interchange)
        parcel.writeString(interchangeStation)
        // Anything added after this call must also be read after Journey.CREATOR.createFromParcel,
        // or every later read shifts.
        journey.writeToParcel(parcel, flags)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanListtModel> {
        override fun createFromParcel(parcel: Parcel): PlanListtModel {
            // The arguments are read in constructor order, matching writeToParcel. Each !! throws
            // NullPointerException if the parcel holds a null string at that position.
            return PlanListtModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                // Journey is written inline, without its class name
                Journey.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<PlanListtModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Strings compare by value, and journey compares with Journey's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanListtModel) return false

        if (fareAdult != other.fareAdult) return false
        if (nextStation != other.nextStation) return false
        if (terminal != other.terminal) return false
        if (totalTime != other.totalTime) return false
        if (totalStation != other.totalStation) return false
        if (interchange != other.interchange) return false
        if (interchangeStation != other.interchangeStation) return false
        if (journey != other.journey) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step folds in one property as 31 * result + hash, in the same order as equals. So
        // equal objects produce equal hash codes.
        var result = fareAdult.hashCode()
        result = 31 * result + nextStation.hashCode()
        result = 31 * result + terminal.hashCode()
        result = 31 * result + totalTime.hashCode()
        result = 31 * result + totalStation.hashCode()
        result = 31 * result + interchange.hashCode()
        result = 31 * result + interchangeStation.hashCode()
        result = 31 * result + journey.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanListtModel(fareAdult=$fareAdult, nextStation=$nextStation, terminal=$terminal, totalTime=$totalTime, totalStation=$totalStation, interchange=$interchange, interchangeStation=$interchangeStation, journey=$journey)"
    }


}
