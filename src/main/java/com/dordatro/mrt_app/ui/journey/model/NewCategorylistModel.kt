/*
 * Holds one landmark category's number, icon, title, selection flag and the landmarks listed under
 * it.
 */
package com.dordatro.mrt_app.ui.journey.model

import com.dordatro.mrt_app.base.model.BaseItem

data class NewCategorylistModel(
    var landmark_Category: Int,
    var category_Icon: String,
    var category_Title: String,
    var landmarklist: List<NewLandmarkListModel>,
    var isSelect:Boolean
): BaseItem()
