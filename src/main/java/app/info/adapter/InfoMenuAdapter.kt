/*
 * Binds info menu entries into a recycler list laid out with view_item_info_view, with an
 * InfoMenuAdapterHelper made in createPresenter. For each InfoMenuItemModel at view type 0,
 * bindItem loads the background and icon images through Glide, sets the title, and sends row taps
 * to an ItemClickListener. The fallback drawables show while an image loads and when it fails.
 */
package app.info.adapter

import app.callbacks.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callback.ItemClickListener
import com.bumptech.glide.Glide
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.info.model.InfoMenuItemModel
import com.bumptech.glide.request.RequestOptions

class InfoMenuAdapter() : BaseAdapter<Any>(R.layout.view_item_info_view) {

    override fun createPresenter(): BindingFactory {
        return InfoMenuAdapterHelper(this)
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        items: BaseItem,
        position: Int
    ) {
        when (items) {
            is InfoMenuItemModel -> {
                val menuItem = items
                val itemView = holder.itemView
                // Only view type 0 is bound. Other view types, and items that are not
                // InfoMenuItemModel, get no images, text or click listener here.
                when(presenter.getItemViewType(position)) {
                    0 -> {
                        Glide.with(itemView.context).load(menuItem.bgCover)
                            .apply(RequestOptions().placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
                            .into(itemView.findViewById<ImageView>(R.id.imgBackground))
                        Glide.with(itemView.context).load(menuItem.icon)
                            .apply(RequestOptions().placeholder(R.mipmap.img_tab_mrt).error(R.mipmap.img_tab_mrt))
                            .into(itemView.findViewById<ImageView>(R.id.imgIconImage))
                        itemView.findViewById<TextView>(R.id.txtTextInfo).text = menuItem.title
                        // The listener receives this adapter, the tapped item and the fixed value
                        // 3.
                        itemView.setOnClickListener(ItemClickListener(this, menuItem, 3))
                    }
                }
            }
        }
    }
}
