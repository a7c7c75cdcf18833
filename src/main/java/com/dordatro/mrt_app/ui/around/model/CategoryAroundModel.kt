/*
 * Carries one category that Gson reads from the keys landmark_Category, category_Icon and
 * category_Title; only the icon is declared nullable.
 */
package com.dordatro.mrt_app.ui.around.model

import com.dordatro.mrt_app.base.model.BaseItem

import com.google.gson.annotations.SerializedName as JsonFieldName

data class CategoryAroundModel(
    @field:JsonFieldName("landmark_Category") val landmark_Category: Int,
    @field:JsonFieldName("category_Icon") val category_Icon: String?,
    @field:JsonFieldName("category_Title") val category_Title: String
) : BaseItem(0) {
}
