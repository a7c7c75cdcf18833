/*
 * Describes the one popup ad in the homepage response, and keeps each property named as its JSON
 * key.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class PopupModel(
    @JsonFieldName("adsId")
    val adsId: Int,
    @JsonFieldName("ads_Cover")
    val ads_Cover: String,
    @JsonFieldName("ads_Title")
    val ads_Title: String,
    @JsonFieldName("ads_Date")
    val ads_Date: String,
    @JsonFieldName("ads_Detail")
    val ads_Detail: String
)
