/*
 * Binds entries of a "more" list into rows of view_item_more. The adapter asks its presenter for
 * the row's view type, and only type 0 is filled. For that type it loads the entry's image with
 * Glide, shows the logo both while loading and on error, sets the name text and attaches a click
 * listener. Items that are not ItemMoreModel, and other view types, bind nothing.
 */
package app.moreitems

import app.callbacks.BaseAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.more.model.ItemMoreModel
import kotlinx.android.synthetic.main.view_item_more.view.*
import app.adapter2.ItemClickListener

class MoreItemAdapter : BaseAdapter<Any>(R.layout.view_item_more) {
    override fun createPresenter(): BindingFactory {
        return MoreItemViewHolder(this)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        if (items is ItemMoreModel) {
            with(holder.itemView) {
                // The view type is looked up by adapter position, so an item whose type is not 0
                // is skipped.
                when (presenter.getItemViewType(position)) {
                    0 -> {
                        val imgName = items.image
                        val requestOptions =
                            RequestOptions()
                        Glide.with(this.context)
                            .load(imgName)
                            .apply(requestOptions.placeholder(R.mipmap.img_logo_mrt))
                            .error(R.mipmap.img_logo_mrt)
                            .into(imgIcon)
                        txtMessage.setText(items.name)
                        // A new ItemClickListener is built on every bind from this adapter, the
                        // item and the value 5, and it replaces any listener left from the row's
                        // earlier use.
                        setOnClickListener(ItemClickListener(this@MoreItemAdapter, items, 5))
                    }
                }
            }
        }
    }
}
