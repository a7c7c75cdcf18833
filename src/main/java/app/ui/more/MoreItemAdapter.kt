/*
 * Binds ItemMoreModel entries into view_item_more rows: each row's icon is loaded with Glide from
 * the item's image, its text is the item's name, and a tap hands the item to onItemClickListener.
 * The view type comes from the MoreItemAdapterHelper presenter that createPresenter returns.
 */
package app.ui.more

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BaseAdapter
import app.adapter3.BindingFactory as AdapterHelper
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.BaseRequestOptions as RequestOptionsBase
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.more.model.ItemMoreModel
import kotlinx.android.synthetic.main.view_item_more.view.*

class MoreItemAdapter : BaseAdapter<Any>(R.layout.view_item_more) {

    override fun createPresenter(): AdapterHelper = MoreItemAdapterHelper(this)

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, i: Int) {
        if (items is ItemMoreModel) {
            val v     = holder.itemView
            // Only view type 0 is bound; items that are not ItemMoreModel, and rows of any other
            // type, are left as they are.
            when (presenter.getItemViewType(i)) {
                0 -> {
                    val context = v.context
                    val requestOptions: RequestOptionsBase<RequestOptions> = RequestOptions()
                    val requestBuilder: RequestBuilder<Drawable> = Glide.with(context).load(items.image)
                    // The logo mipmap shows while the image loads and also replaces it if the load
                    // fails.
                    requestBuilder.apply(
                        requestOptions.placeholder(R.mipmap.img_logo_mrt).error(R.mipmap.img_logo_mrt)
                    ).into(v.imgIcon)

                    v.txtMessage.setText(items.name)

                    v.setOnClickListener {
                        onItemClickListener.onItemClick(items)
                    }
                }
            }
        }
    }
}
