/*
 * Ad item read by Gson, with each field taken from the JSON key in its SerializedName annotation.
 * Every instance passes 0 to BaseItem.
 */
package com.dordatro.mrt_app.ui.home.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName

data class AdsMoldel protected constructor (
    @SerializedName("adsId") var adsId: Int,
    @SerializedName("ads_Cover") var ads_Cover: String,
    @SerializedName("ads_Title") var ads_Title: String,
    @SerializedName("ads_Date") var ads_Date: String,
    @SerializedName("ads_Detail") var ads_Detail: String ): BaseItem(0)
