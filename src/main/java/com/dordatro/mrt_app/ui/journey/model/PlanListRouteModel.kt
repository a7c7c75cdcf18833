package com.dordatro.mrt_app.ui.journey.model

import android.os.Parcelable

import com.dordatro.mrt_app.base.model.BaseItem

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName as c_2

/**
 * The class is parcelable, so every field type must be parcelable too, including each
 * StationBetweenModel in the list.
 */
@Parcelize
data class PlanListRouteModel(
    @field:c_2("fromStation")
    var fromStation: String,

    @field:c_2("fromStationName")
    var fromStationName: String,

    @field:c_2("platform")
    var platform: String?,

    @field:c_2("toStation")
    var toStation: String,

    @field:c_2("toStationName")
    var toStationName: String,

    @field:c_2("line")
    var line: String,

    @field:c_2("flagFromLandmark")
    var flagFromLandmark: String,

    @field:c_2("flagFromExit")
    var flagFromExit: String,

    @field:c_2("flagToLandmark")
    var flagToLandmark: String,

    @field:c_2("flagToExit")
    var flagToExit: String,

    @field:c_2("isInterchange")
    var isInterchange: Boolean,

    @field:c_2("interchangePlatform")
    var interchangePlatform: String,

    @field:c_2("totalStation")
    var totalStation: String,

    @field:c_2("fromPinX")
    var fromPinX: String,

    @field:c_2("fromPinY")
    var fromPinY: String,

    @field:c_2("toPinX")
    var toPinX: String,

    @field:c_2("toPinY")
    var toPinY: String,

    @field:c_2("stationbetween")
    var stationbetween: List<StationBetweenModel>
): BaseItem(), Parcelable
