/*
 * Keeps the adapter's BaseItem rows in a mutable list and reports each edit through the adapter it
 * was built with, which must also be an AdapterNotifier; bulk edits trigger full refreshes, single
 * edits positional ones.
 */
package app.callbacks

import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.base.model.ProgressBarItem
import adapters.AdapterNotifier
import app.adapter3.BindingFactory

/**
 * Holds the adapter's items and notifies the adapter of changes.
 */
abstract class AdapterDelegate<A>(
    adapter: ActionCallback,
) : ActionCallbackExt, BindingFactory {

    val adapter: AdapterNotifier = adapter

    var items: MutableList<BaseItem> = ArrayList()

    override val itemCount: Int
        get() = items.size
    override val lastIndex: Int
        get() = items.lastIndex

    override fun addItems(items: List<BaseItem>) {
        this.items.addAll(items)
        adapter.notifyAllChanged()
    }

    override fun clearItems() {
        this.items.clear()
        adapter.notifyAllChanged()
    }

    override fun addItem(item: BaseItem) {
        this.items.add(item)
        adapter.notifyInserted(items.lastIndex)
    }

    override fun getItem(position: Int): BaseItem {
        // One past the end yields a new ProgressBarItem, used as a trailing loading row.
        return if (position == items.size) {
            ProgressBarItem()
        } else {
            items[position]
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun removeItem(position: Int) {
        items.removeAt(position)
        adapter.notifyRemoved(position)
        // Later rows shift up and are rebound; removing position 1 of 5 leaves 4, so rows 1 to 3
        // refresh.
        adapter.notifyRangeChanged(position, items.size - position)
    }
}
