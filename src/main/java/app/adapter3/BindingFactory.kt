/*
 * An AdapterDelegate provides this through ActionCallbackExt. BaseListAdapter forwards its count,
 * item lookups and list edits here, so the presenter is the one place the rows are stored.
 */
package app.adapter3

import com.dordatro.mrt_app.base.model.BaseItem

/**
 * The presenter a BaseListAdapter creates: it holds the item list, answers count, item and view
 * type, and makes every change to the list.
 */
interface BindingFactory {

    val itemCount: Int

    val lastIndex: Int

    fun getItem(position: Int): BaseItem

    fun getItemViewType(position: Int): Int

    fun addItems(items: List<BaseItem>)

    fun addItem(item: BaseItem)

    fun clearItems()

    fun removeItem(position: Int)
}
