/*
 * List item data holding three Int fields, passing 0 to BaseItem.
 */
package com.dordatro.mrt_app.ui.more.model

import com.dordatro.mrt_app.base.model.BaseItem

data class ItemMoreModel (
    var id: Int,
    var image: Int,
    var name: Int
): BaseItem(0)
