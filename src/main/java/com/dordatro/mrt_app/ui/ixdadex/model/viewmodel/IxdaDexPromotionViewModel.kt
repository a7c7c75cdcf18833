/*
 * Immutable promotion item with an id, a cover string and a title, all defaulting to null.
 */
package com.dordatro.mrt_app.ui.ixdadex.model.viewmodel

import com.dordatro.mrt_app.base.model.BaseItem

data class IxdaDexPromotionViewModel(
    val promotionId: Int?=null,
    val promotion_Cover: String?=null,
    val promotion_title:String?=null,
):BaseItem(0)
