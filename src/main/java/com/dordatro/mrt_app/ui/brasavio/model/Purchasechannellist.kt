/*
 * Data item for one purchase channel, mapped by Gson from the JSON key named in each annotation.
 */
package com.dordatro.mrt_app.ui.brasavio.model

import com.dordatro.mrt_app.base.model.BaseItem

import com.google.gson.annotations.SerializedName

data class Purchasechannellist protected constructor(
    @SerializedName("purchase_detail")
    val purchaseDetail: String,
    @SerializedName("purchase_icon")
    val purchaseIcon: String,
    @SerializedName("purchase_title")
    val purchaseTitle: String,
    @SerializedName("purchase_url")
    val purchaseUrl: String,
    @SerializedName("purchasechannelId")
    val purchasechannelId: Int = 0,

): BaseItem() {


    /**
     * Gson calls a no-arg constructor when one exists, so keys missing from the JSON leave empty
     * strings, not nulls, in these non-null fields.
     */
    protected constructor(): this("", "","" ,"" ,0) {}

}
