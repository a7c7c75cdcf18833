package com.dordatro.mrt_app.base.model

/**
 * A row of the app's lists. The type is the RecyclerView view type that the adapters switch on:
 * 0 an item, 1 the progress bar, 2 the no-item view, 3 the no-network view.
 */
open class BaseItem(val type: Int = 0)
