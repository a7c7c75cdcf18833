/*
 * Holds one landmark's id, category number, station code and name, title, coordinates, exit, icon
 * and other-title and other-station text.
 */
package com.dordatro.mrt_app.ui.journey.model

import com.dordatro.mrt_app.base.model.BaseItem

data class NewLandmarkListModel(
    var landmarkId: Int,
    var landmark_Category: Int,
    var stationCode: String,
    var stationName: String,
    var title: String,
    var latitude: Double,
    var longitude: Double,
    var exit: String,
    var icon: String,
    var otherTitle: String,
    val otherStation: String,
) : BaseItem()
