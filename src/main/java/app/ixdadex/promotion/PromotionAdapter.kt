/*
 * Binds promotion items into a RecyclerView. The adapter uses view_item_promotion_more through its
 * base class and supplies a PromotionDelegate as its binding factory. For each PromotionModel it
 * sizes the cover image, loads it with Glide and sets a route click listener.
 */
package app.ixdadex.promotion

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BaseAdapter
import app.adapter3.BindingFactory
import app.callback.RouteItemClickListener
import utils.ImageUtils
import com.bumptech.glide.Glide
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import com.makeramen.roundedimageview.RoundedImageView
import com.bumptech.glide.request.RequestOptions

class PromotionAdapter : BaseAdapter<Any>(R.layout.view_item_promotion_more) {

    override fun createPresenter(): BindingFactory {
        return PromotionDelegate(this)
    }

    /**
     * Only PromotionModel items are bound; any other BaseItem matches no branch and the row is
     * left as it was.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        when (items) {
            is PromotionModel -> {
                val itemVM = items
                with(holder.itemView) {
                    // Both ratio arguments are 9.75 / 5 = 1.95, applied to imgPromotion before the
                    // cover is loaded into it.
                    ImageUtils.setImageSize(
                        this.context,
                        9.75f / 5f,
                        9.75f / 5f,
                        findViewById<RoundedImageView>(
                            R.id.imgPromotion
                        )
                    )
                    val context = holder.itemView.context
                    val url = itemVM.promotion_Cover
                    val options = RequestOptions()
                    val imageView = findViewById<RoundedImageView>(R.id.imgPromotion)
                    // The logo shows while the cover loads and again if the load fails.
                    Glide.with(context)
                        .load(url)
                        .apply(options.placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
                        .into(imageView)
                }

                // Clicks hand this adapter, the bound model and the fixed code 11 to
                // RouteItemClickListener.
                holder.itemView.setOnClickListener(
                    RouteItemClickListener(
                        this,
                        itemVM,
                        11
                    )
                )
            }
        }
    }

}
