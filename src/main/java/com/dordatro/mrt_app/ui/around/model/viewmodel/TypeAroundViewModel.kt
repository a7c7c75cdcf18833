/*
 * Holds one category's display state with defaults for every field, so it can be built with no
 * arguments.
 */
package com.dordatro.mrt_app.ui.around.model.viewmodel

import com.dordatro.mrt_app.base.model.BaseItem

data class TypeAroundViewModel(
    var category: Int? = null,
    var icon: String? = null,
    var title: String? = null,
    var isSelect: Boolean = false
) : BaseItem(0)
