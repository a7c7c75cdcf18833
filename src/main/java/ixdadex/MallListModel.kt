/*
 * One entry in a station's malllist: icon and title strings.
 */
package ixdadex

import com.google.gson.annotations.SerializedName

data class MallListModel(
  @SerializedName("mall_Icon") val mall_Icon: String,
  @SerializedName("mall_Title") val mall_Title: String
)
