package com.dordatro.mrt_app.ui.info.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * All four fields are non-null with no defaults, so each must be supplied.
 */
data class InfoMenuItemModel(
    @field:c_2(value = "bgCover") val bgCover: String,
    @field:c_2(value = "icon") val icon: String,
    @field:c_2(value = "title") val title: String,
    @field:c_2(value = "url_Webview") val urlWebView: String
) : BaseItem(0)
