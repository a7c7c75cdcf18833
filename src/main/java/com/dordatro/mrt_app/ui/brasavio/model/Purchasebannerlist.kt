/*
 * Data item for one purchase banner. The activity uses its cover, title and id to build slides and
 * the extras for the detail screen.
 */
package com.dordatro.mrt_app.ui.brasavio.model

import com.dordatro.mrt_app.base.model.BaseItem

data class Purchasebannerlist protected constructor(
     val purchase_Cover: String?=null,
     val purchase_Date: String?=null,
     val purchase_Detail: String?=null,
     val purchase_Title: String? = null,
     val purchasebannerId: Int = 0,
): BaseItem() {


    protected constructor(): this(null, null,null,null ,0) {}

}
