/*
 * Implementers receive a BaseItem and must check its concrete type.
 */
package listener

import com.dordatro.mrt_app.base.model.BaseItem

/**
 * Receives the item of a tapped list row; list adapters hold one as onItemClickListener.
 */
interface ItemsView {

    fun onItemClick(items: BaseItem)
}
