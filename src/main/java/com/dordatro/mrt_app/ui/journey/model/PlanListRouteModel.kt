/*
 * Maps one route entry from JSON using Gson's SerializedName keys, and is passed between Android
 * components through the Parcelable code that @Parcelize generates.
 */
package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcelable

import com.dordatro.mrt_app.base.model.BaseItem

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class PlanListRouteModel(
    @field:SerializedName("fromStation")
    var fromStation: String,

    @field:SerializedName("fromStationName")
    var fromStationName: String,

    @field:SerializedName("platform")
    var platform: String?,

    @field:SerializedName("toStation")
    var toStation: String,

    @field:SerializedName("toStationName")
    var toStationName: String,

    @field:SerializedName("line")
    var line: String,

    @field:SerializedName("flagFromLandmark")
    var flagFromLandmark: String,

    @field:SerializedName("flagFromExit")
    var flagFromExit: String,

    @field:SerializedName("flagToLandmark")
    var flagToLandmark: String,

    @field:SerializedName("flagToExit")
    var flagToExit: String,

    @field:SerializedName("isInterchange")
    var isInterchange: Boolean,

    @field:SerializedName("interchangePlatform")
    var interchangePlatform: String,

    @field:SerializedName("totalStation")
    var totalStation: String,

    @field:SerializedName("fromPinX")
    var fromPinX: String,

    @field:SerializedName("fromPinY")
    var fromPinY: String,

    @field:SerializedName("toPinX")
    var toPinX: String,

    @field:SerializedName("toPinY")
    var toPinY: String,

    @field:SerializedName("stationbetween")
    var stationbetween: List<StationBetweenModel>
): BaseItem(), Parcelable
