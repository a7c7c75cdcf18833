/*
 * The owner is cast on each click, and a mismatched owner throws ClassCastException.
 */
package app.adapter2

import android.view.View
import app.adapter3.BaseListAdapter
import com.dordatro.mrt_app.base.model.BaseItem
import listener.ItemsView

/**
 * Hands a tapped item on by type: type 1 to the owner itself, a screen that is an ItemsView (the
 * home page's info slot); any other type to the onItemClickListener of the owner, a list adapter
 * (2 the MRT channel list, 5 the more list, 6 the deals list).
 */
class ItemClickListener(private val owner: Any, private val item: BaseItem, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every type other than 1, including unknown ones, takes the adapter path.
        when (type) {
            1 -> (owner as ItemsView).onItemClick(item)
            else -> (owner as BaseListAdapter<*>).onItemClickListener.onItemClick(item)
        }
    }
}
