/*
 * Menu entry with an id, an integer image value and a name, passing 0 to BaseItem.
 */
package com.dordatro.mrt_app.ui.home.model

import com.dordatro.mrt_app.base.model.BaseItem

data class MenuModel(var id: Int, var image: Int, var name: String):BaseItem(0)
