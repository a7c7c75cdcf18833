/*
 * Holds one info menu entry: background and icon URLs, a link, a menu id, and a title with an
 * English variant.
 */
package com.dordatro.mrt_app.ui.info.model

import com.dordatro.mrt_app.base.model.BaseItem

data class InfoModel(
    //image URL
    var backgroundImage: String = "",

    // icon URL
    var iconImage: String = "",

    var link: String = "",
    var menuID: Int = -1,
    var title: String = "",
    val titleEN: String = ""
) : BaseItem(0)
