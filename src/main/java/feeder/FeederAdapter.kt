/*
 * BaseAdapter inflates view_item_list_feeder per row and calls bindItem, with
 * FeederAdapterDelegate as the item store. Each FeederListModel row gets an icon, a title and a
 * click handler that passes the item to onItemClickListener.
 */
package feeder

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callbacks.BaseAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.stationinfo.model.FeederListModel
import listener.ItemsView

/**
 * Feeder (bus, boat...) tabs of the station detail screen; a tapped tab goes to the listener set
 * with setRecyclerViewListener.
 */
class FeederAdapter : BaseAdapter<Any>(R.layout.view_item_list_feeder) {
    override fun createPresenter(): BindingFactory = FeederAdapterDelegate(this)

    fun setRecyclerViewListener(listener: ItemsView) {
        // The click handlers read this field at tap time, so it only has to be set before the
        // first tap.
        onItemClickListener = listener
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        if (items is FeederListModel) {
            Glide.with(holder.itemView.context)
                .load(items.feeder_Icon)
                .apply(RequestOptions().placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
                .into(holder.itemView.findViewById<ImageView>(R.id.imgFeeder))
            holder.itemView.findViewById<TextView>(R.id.txtFeeder).text = items.feeder_Title
            // Each bind replaces the row's click listener, so a recycled row reports the item it
            // now shows.
            holder.itemView.setOnClickListener { onItemClickListener.onItemClick(items) }
        }
    }
}
