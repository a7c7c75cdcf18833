/*
 * Has the same fields as InfoModel except titleEN, and every field has a default, so it can be
 * built without arguments.
 */
package com.dordatro.mrt_app.ui.info.model

import com.dordatro.mrt_app.base.model.BaseItem

data class InfoViewModel(
    //image URL
    var backgroundImage: String = "",

    // icon URL
    var iconImage: String = "",
    var link: String = "",
    var menuID: Int = -1,
    var title: String = ""
) : BaseItem(0)
