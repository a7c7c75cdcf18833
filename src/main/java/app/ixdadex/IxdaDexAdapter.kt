/*
 * Binds mall entries into rows of view_item_metro_mall. For each MallListViewModel item it resizes
 * the row's image view through ImageUtils, then has Glide load the mall icon centered inside,
 * falling back to an app icon if loading fails. Items of any other type leave the row unchanged.
 */
package app.ixdadex

import app.callbacks.BaseAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.MallListViewModel
import kotlinx.android.synthetic.main.view_item_metro_mall.view.*
import utils.ImageUtils

class IxdaDexAdapter : BaseAdapter<Any>(R.layout.view_item_metro_mall) {
    override fun createPresenter(): BindingFactory {
        return IxdaDexViewHolder(this)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        if (items is MallListViewModel) {
            with(holder.itemView) {
                ImageUtils.setImageSize(this.context, 5f, 5f, imgIxdaDex)
                // The !! throws NullPointerException when mall_Icon is null, so the load below is
                // never reached for such an item.
                val imgUrl = items.mall_Icon!!
                Glide.with(this.context)
                    .load(imgUrl)
                    .apply(RequestOptions().centerInside())
                    .error(R.mipmap.img_icon_mrt)
                    .into(imgIxdaDex)
            }
        }
    }

}
