/*
 * Holds the purchase detail text taken from the JSON key purchase_detail.
 */
package app.model3

import com.google.gson.annotations.SerializedName

data class Moredetail(
    @SerializedName("purchase_detail")
    val purchaseDetail: String
)
