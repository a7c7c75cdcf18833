/*
 * Wraps a single nullable mall icon string and passes 0 to BaseItem, as the other view models do.
 */
package com.dordatro.mrt_app.ui.ixdadex.model.viewmodel

import com.dordatro.mrt_app.base.model.BaseItem

data class MallListViewModel(
    var mall_Icon: String? = null


):BaseItem(0)
