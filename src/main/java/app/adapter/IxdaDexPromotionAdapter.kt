/*
 * Fills each promotion row: bindItem sizes the deal image, loads the item's cover URL into it with
 * Glide, then sets a row click listener that receives this adapter, the item and the number 7.
 * createPresenter hands the base adapter a PromotionViewHolder bound to this adapter.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callbacks.BaseAdapter
import app.callback.ItemClickListener
import utils.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.IxdaDexPromotionViewModel
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Binds promotion rows into view_item_promotion; only IxdaDexPromotionViewModel items are drawn.
 */
class IxdaDexPromotionAdapter : BaseAdapter<Any>(R.layout.view_item_promotion) {
    override fun createPresenter(): BindingFactory = PromotionViewHolder(this)

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        // There is no other branch, so any other BaseItem type binds nothing.
        when(items) {
            is IxdaDexPromotionViewModel -> with(items) {
                holder.itemView.apply {

                    ImageUtils.setImageSize(context, 2.3f, 2.3f, findViewById<RoundedImageView>(R.id.imgDealOfTheDay))

                    // The !! makes a null cover throw NullPointerException here, so neither the
                    // image load nor the click listener below runs.
                    val url = promotion_Cover!!
                    val requestOptions = RequestOptions()
                    val imageView = findViewById<RoundedImageView>(R.id.imgDealOfTheDay)
                    // The app logo is shown while loading and when the image fails to load
                    Glide.with(context).load(url)
                        .apply(requestOptions.placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
                        .into(imageView)

                    // this@IxdaDexPromotionAdapter names the adapter, not the row view that apply
                    // makes the receiver.
                    setOnClickListener(ItemClickListener(this@IxdaDexPromotionAdapter, items, 7))
                }
            }
        }
    }
}
