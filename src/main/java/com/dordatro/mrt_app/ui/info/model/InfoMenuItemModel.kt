/*
 * Describes one info menu entry read by Gson: cover, icon, title and a web-view URL, the last
 * taken from the key url_Webview.
 */
package com.dordatro.mrt_app.ui.info.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName

data class InfoMenuItemModel(
    @field:SerializedName(value = "bgCover") val bgCover: String,
    @field:SerializedName(value = "icon") val icon: String,
    @field:SerializedName(value = "title") val title: String,
    @field:SerializedName(value = "url_Webview") val urlWebView: String
) : BaseItem(0)
