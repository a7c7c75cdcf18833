/*
 * News item read by Gson, each field filled from the JSON key named in its SerializedName
 * annotation. Every instance passes 0 to BaseItem.
 */
package com.dordatro.mrt_app.ui.home.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName

data class NewsModel protected constructor (
    @SerializedName("newsId") var newsId: Int,
    @SerializedName("news_Cover") var news_Cover: String,
    @SerializedName("news_Title") var news_Title: String,
    @SerializedName("news_Date") var news_Date: String,
    @SerializedName("news_Detail") var news_Detail: String ): BaseItem(0)
