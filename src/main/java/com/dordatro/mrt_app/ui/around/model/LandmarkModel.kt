/*
 * Maps one landmark record from JSON through Gson, field by field, onto the keys named in the
 * annotations. Most fields are lateinit, and one instance's imageList nests LandMarkImageListModel
 * records. equals, hashCode and toString all read every one of the fourteen fields, so they need a
 * fully populated object. Nothing here writes the private fields; they are set only through Gson's
 * mapping.
 */
package com.dordatro.mrt_app.ui.around.model

import com.dordatro.mrt_app.base.model.BaseItem

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The protected constructor stops direct creation from outside subclasses, and Gson builds
 * instances instead.
 */
class LandmarkModel protected constructor() : BaseItem(0) {
    @JsonFieldName("landId")
    var landId = 0

    @JsonFieldName("landmark_Type")
    var landmarkType = 0

    /**
     * A lateinit String throws UninitializedPropertyAccessException when read while unset, for
     * example when its JSON key was missing.
     */
    @JsonFieldName("line")
    lateinit var line: String

    @JsonFieldName("stationCode")
    lateinit var stationCode: String

    @JsonFieldName("stationName")
    lateinit var stationName: String

    @JsonFieldName("landmark_Cover")
    lateinit var landmarkCover: String

    @JsonFieldName("landmark_Name")
    lateinit var landmarkName: String

    /**
     * These private fields are read only by equals, hashCode and toString in this class.
     */
    @JsonFieldName("landmark_Near")
    private lateinit var landmarkNear: String

    @JsonFieldName("landmark_Journey")
    private lateinit var landmarkJourney: String

    @JsonFieldName("landmark_Detail")
    private lateinit var landmarkDetail: String

    /**
     * Coordinates stay as the raw JSON strings, so a caller must parse them before using them as
     * numbers.
     */
    @JsonFieldName("landmark_Latitude")
    lateinit var landmarkLatitude: String

    @JsonFieldName("landmark_Longitude")
    lateinit var landmarkLongitude: String

    @JsonFieldName("exit")
    lateinit var exit: String

    /**
     * The list is compared element by element through LandMarkImageListModel.equals.
     */
    @JsonFieldName("imagelist")
    private lateinit var imageList: List<LandMarkImageListModel>

    /**
     * Fields are compared in declaration order and the first difference returns false; an unset
     * lateinit field makes this throw instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LandmarkModel) return false
        if (landId != other.landId) return false
        if (landmarkType != other.landmarkType) return false
        if (line != other.line) return false
        if (stationCode != other.stationCode) return false
        if (stationName != other.stationName) return false
        if (landmarkCover != other.landmarkCover) return false
        if (landmarkName != other.landmarkName) return false
        if (landmarkNear != other.landmarkNear) return false
        if (landmarkJourney != other.landmarkJourney) return false
        if (landmarkDetail != other.landmarkDetail) return false
        if (landmarkLatitude != other.landmarkLatitude) return false
        if (landmarkLongitude != other.landmarkLongitude) return false
        if (exit != other.exit) return false
        if (imageList != other.imageList) return false
        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash, with Int overflow wrapping
     * silently; for example landId 1 and landmarkType 2 give 1*31+2 = 33 before line is mixed in.
     */
    override fun hashCode(): Int {
        var result = landId.hashCode()
        result = result * 31 + landmarkType.hashCode()
        result = result * 31 + line.hashCode()
        result = result * 31 + stationCode.hashCode()
        result = result * 31 + stationName.hashCode()
        result = result * 31 + landmarkCover.hashCode()
        result = result * 31 + landmarkName.hashCode()
        result = result * 31 + landmarkNear.hashCode()
        result = result * 31 + landmarkJourney.hashCode()
        result = result * 31 + landmarkDetail.hashCode()
        result = result * 31 + landmarkLatitude.hashCode()
        result = result * 31 + landmarkLongitude.hashCode()
        result = result * 31 + exit.hashCode()
        result = result * 31 + imageList.hashCode()
        return result
    }

    /**
     * The labels use the JSON key names rather than the property names, so the output matches the
     * server fields.
     */
    override fun toString(): String {
        return "LandmarkModel(landId=$landId, landmark_Type=$landmarkType, line=$line, " +
                "stationCode=$stationCode, stationName=$stationName, landmark_Cover=$landmarkCover, " +
                "landmark_Name=$landmarkName, landmark_Near=$landmarkNear, landmark_Journey=$landmarkJourney, " +
                "landmark_Detail=$landmarkDetail, landmark_Latitude=$landmarkLatitude, " +
                "landmark_Longitude=$landmarkLongitude, exit=$exit, imagelist=$imageList)"
    }
}
