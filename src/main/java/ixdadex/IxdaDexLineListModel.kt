package ixdadex

import com.google.gson.annotations.SerializedName

/**
 * One line and its stations, as listed under linelist in IxdaDexModel.
 */
data class IxdaDexLineListModel(
  @SerializedName("line") val line: String,
  @SerializedName("stationlist") val stationlist: List<IxdaDexStationListModel>
)
