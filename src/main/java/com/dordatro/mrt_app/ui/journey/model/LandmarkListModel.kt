package com.dordatro.mrt_app.ui.journey.model

import com.dordatro.mrt_app.base.model.BaseItem

import com.google.gson.annotations.SerializedName as c_2

/**
 * Coordinates stay as strings, so callers must parse latitude and longitude themselves. The
 * property exitEN is mapped from the serialized key "exit_EN". The constructor is protected, so
 * instances come from the annotated deserializer rather than direct calls.
 */
data class     LandmarkListModel  protected constructor(@c_2("landmarkId")  val landmarkId: Int,
                                                        @c_2("landmark_Category")  val landmark_Category: Int,
                                                        @c_2("stationCode")  val stationCode: String,
                                                        @c_2("stationName_TH")  val stationName_TH: String,
                                                        @c_2("stationName_EN")  val stationName_EN: String,
                                                        @c_2("isRevenue")  val isRevenue: Boolean,
                                                        @c_2("title_TH")  val title_TH: String,
                                                        @c_2("title_EN")  val title_EN: String,
                                                        @c_2("latitude")  val latitude: String,
                                                        @c_2("longitude")  val longitude: String,
                                                        @c_2("exit")  val exit: String,
                                                        @c_2("exit_EN")  val exitEN: String,
                                                        @c_2("category_Icon")  val category_Icon: String) : BaseItem(0)
