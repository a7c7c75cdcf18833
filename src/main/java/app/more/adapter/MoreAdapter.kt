/*
 * Binds the entries of the more menu into a recycler list laid out with view_item_more, with
 * MoreAdapterHelper as the presenter. Each ItemMoreModel at view type 0 gets its image loaded
 * through Glide, its name as the message text and a RouteItemClickListener for taps. The logo
 * drawable shows while the image loads and when it fails.
 */
package app.more.adapter

import app.callbacks.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callback.RouteItemClickListener
import com.bumptech.glide.Glide
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.more.model.ItemMoreModel
import com.bumptech.glide.request.RequestOptions

class MoreAdapter() : BaseAdapter<Any>(R.layout.view_item_more) {

    override fun createPresenter(): BindingFactory {
        return MoreAdapterHelper(this)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        when (items) {
            is ItemMoreModel -> {
                val menuItem = items
                val itemView = holder.itemView
                // Other view types and item classes are left unbound.
                when(presenter.getItemViewType(position)) {
                    0 -> {
                        Glide.with(itemView.context).load(menuItem.image)
                            .apply(RequestOptions().placeholder(R.mipmap.img_logo_mrt).error(R.mipmap.img_logo_mrt))
                            .into(itemView.findViewById<ImageView>(R.id.imgIcon))
                        itemView.findViewById<TextView>(R.id.txtMessage).setText(menuItem.name)
                        // The listener gets this adapter, the item and the fixed value 9.
                        itemView.setOnClickListener(RouteItemClickListener(this, menuItem, 9))
                    }
                }
            }
        }
    }

}
