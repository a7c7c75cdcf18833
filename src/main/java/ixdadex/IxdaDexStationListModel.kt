/*
 * One station under a line, as Gson reads it. The pin position and coordinates are kept as
 * strings, alongside its line and its malls.
 */
package ixdadex

import com.google.gson.annotations.SerializedName

data class IxdaDexStationListModel(
  @SerializedName("stationCode") val stationCode: String,
  @SerializedName("stationName") val stationName: String,
  @SerializedName("pinX") val pinX: String,
  @SerializedName("pinY") val pinY: String,
  @SerializedName("latitude") val latitude: String,
  @SerializedName("longitude") val longitude: String,
  @SerializedName("line") val line: String,
  @SerializedName("malllist") val malllist: List<MallListModel>
)
