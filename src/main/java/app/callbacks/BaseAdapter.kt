/*
 * Creates RecyclerView holders for four fixed view types and binds only the item type through the
 * subclass's bindItem, taking each row from presenter. It also implements the notify callbacks
 * that AdapterDelegate calls, turning them into the standard RecyclerView notifications, so an
 * instance can be passed to a delegate as its adapter.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BaseListAdapter
import app.adapter3.BindingFactory
import app.ui.holder.EmptyViewHolder
import app.ui.holder.FooterViewHolder
import app.ui.holder.HeaderViewHolder
import app.ui.holder.ItemViewHolder
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import errors.UnsupportedViewTypeException

/**
 * Base adapter that inflates item, progress, empty and no-network rows by view type.
 */
abstract class BaseAdapter<P>(@LayoutRes val layoutRes: Int) :
        BaseListAdapter<BindingFactory>(), ActionCallback {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 uses the subclass's layoutRes; types 1, 2 and 3 use fixed progress-bar, no-item
        // and no-network layouts; any other type throws UnsupportedViewTypeException.
        return when (viewType) {
            0 -> {
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
            }
            1 -> {
                EmptyViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_progress_bar, parent, false))
            }
            2 -> {
                FooterViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_no_item, parent, false))
            }
            3 -> {
                HeaderViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.dialog_no_network, parent, false))
            }
            else -> throw UnsupportedViewTypeException(viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is fetched for every holder, but only ItemViewHolder rows are bound; the other
        // three layouts are left as inflated.
        val item = presenter.getItem(position)
        if (holder is ItemViewHolder) {
            bindItem(holder, item, position)
        }
    }

    abstract fun bindItem(holder: RecyclerView.ViewHolder, item: BaseItem, position: Int)

    override fun notifyAllChanged() = notifyDataSetChanged()

    override fun notifyInserted(position: Int) = notifyItemInserted(position)

    override fun notifyRemoved(position: Int) = notifyItemRemoved(position)

    override fun notifyRangeChanged(positionStart: Int, itemCount: Int) =
        notifyItemRangeChanged(positionStart, itemCount)

}
