/*
 * Holds one landmark image string that Gson reads from the key landmark_Image, with value equality
 * based on that string.
 */
package com.dordatro.mrt_app.ui.around.model

import com.dordatro.mrt_app.base.model.BaseItem

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The constructor is protected, so code outside subclasses cannot call it, and the private
 * landmarkImage has no setter here; Gson sets it through its field mapping.
 */
class LandMarkImageListModel protected constructor() : BaseItem(0) {
    @JsonFieldName("landmark_Image")
    private var landmarkImage: String? = null

    /**
     * Two instances are equal when their strings match, two nulls included; hashCode gives 0 for
     * null, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LandMarkImageListModel) return false
        return landmarkImage == other.landmarkImage
    }

    override fun hashCode(): Int {
        return landmarkImage?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LandMarkImageListModel(landmark_Image=$landmarkImage)"
    }
}
