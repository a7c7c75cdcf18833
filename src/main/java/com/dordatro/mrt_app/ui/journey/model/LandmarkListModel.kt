/*
 * Describes one landmark near a station and passes 0 to BaseItem. Gson fills it by the listed JSON
 * keys. It carries Thai and English versions of the station name, title and exit. It also holds
 * the landmark_Category number that CategorylistModel carries for the category whose landmarklist
 * contains it, plus the category icon and the map coordinates.
 */
package com.dordatro.mrt_app.ui.journey.model

import com.dordatro.mrt_app.base.model.BaseItem

import com.google.gson.annotations.SerializedName

/**
 * latitude and longitude arrive as strings, so callers must parse them before any numeric use.
 * exitEN is the only property whose name differs from its JSON key "exit_EN".
 */
data class     LandmarkListModel  protected constructor(@SerializedName("landmarkId")  val landmarkId: Int,
                                                        @SerializedName("landmark_Category")  val landmark_Category: Int,
                                                        @SerializedName("stationCode")  val stationCode: String,
                                                        @SerializedName("stationName_TH")  val stationName_TH: String,
                                                        @SerializedName("stationName_EN")  val stationName_EN: String,
                                                        @SerializedName("isRevenue")  val isRevenue: Boolean,
                                                        @SerializedName("title_TH")  val title_TH: String,
                                                        @SerializedName("title_EN")  val title_EN: String,
                                                        @SerializedName("latitude")  val latitude: String,
                                                        @SerializedName("longitude")  val longitude: String,
                                                        @SerializedName("exit")  val exit: String,
                                                        @SerializedName("exit_EN")  val exitEN: String,
                                                        @SerializedName("category_Icon")  val category_Icon: String) : BaseItem(0)
