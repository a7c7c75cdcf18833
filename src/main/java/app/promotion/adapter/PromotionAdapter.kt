/*
 * A RecyclerView adapter for promotion cards built from the view_item_promotion layout. For each
 * PromotionModel item it sizes the rounded image and loads the cover with Glide, showing the logo
 * while loading and on failure. It then sets a click listener carrying the model and code 9. Items
 * of any other type are left unbound.
 */
package app.promotion.adapter

import app.callbacks.BaseAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callback.ItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import com.makeramen.roundedimageview.RoundedImageView
import utils.ImageUtils

class PromotionAdapter() : BaseAdapter<Any>(R.layout.view_item_promotion) {
    override fun createPresenter(): BindingFactory {
        return PromotionViewHolder(this)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        (items as? PromotionModel)?.let { model ->
            holder.itemView.apply {
                with(ImageUtils) {
                    setImageSize(context, 2.05f, 2.05f, findViewById<RoundedImageView>(R.id.imgDealOfTheDay))
                }
                val imgDealOfTheDay = findViewById<RoundedImageView>(R.id.imgDealOfTheDay)
                Glide.with(context)
                    .load(model.promotion_Cover)
                    .apply(RequestOptions().placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
                    .into(imgDealOfTheDay)
                // The listener is set on every bind, replacing the one left on a recycled row by
                // its previous item.
                setOnClickListener(
                    ItemClickListener(
                        this@PromotionAdapter,
                        model,
                        9
                    )
                )
            }
        }
    }
}
