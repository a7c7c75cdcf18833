/*
 * Video item read by Gson, holding a cover, a title and vdo_Url. Each field comes from its
 * SerializedName key, and every instance passes 0 to BaseItem.
 */
package com.dordatro.mrt_app.ui.home.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName

data class VideoModel protected constructor (
    @SerializedName("vdoId") var vdoId: Int,
    @SerializedName("vdo_Cover") var vdo_Cover: String,
    @SerializedName("vdo_Title") var vdo_Title: String,
    @SerializedName("vdo_Url") var vdo_Url: String ): BaseItem(0)
