/*
 * Promotion item read by Gson, carrying a stationCode along with the cover, title, date and
 * detail. Each field comes from the JSON key in its SerializedName annotation, and every instance
 * passes 0 to BaseItem.
 */
package com.dordatro.mrt_app.ui.home.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName

data class PromotionModel protected constructor (
    @SerializedName("promotionId") var promotionId: Int,
    @SerializedName("stationCode") var stationCode: String,
    @SerializedName("promotion_Cover") var promotion_Cover: String,
    @SerializedName("promotion_Title") var promotion_Title: String,
    @SerializedName("promotion_Date") var promotion_Date: String,
    @SerializedName("promotion_Detail") var promotion_Detail: String ): BaseItem(0)
