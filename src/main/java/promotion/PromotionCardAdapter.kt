/*
 * Binds promotion rows, with PromotionItemDelegate as the presenter. For each PromotionModel,
 * ImageUtils sizes the deal image, then Glide loads promotion_Cover with the logo as both
 * placeholder and error image. A click listener gets this adapter, the item and the constant 6.
 * Rows holding any other item type are left as inflated.
 */
package promotion

import app.callbacks.BaseAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import app.adapter3.BindingFactory as ItemDelegate
import app.adapter2.ItemClickListener as ClickHandler
import kotlinx.android.synthetic.main.view_item_promotion.view.*
import utils.ImageUtils

class PromotionCardAdapter : BaseAdapter<Any>(R.layout.view_item_promotion) {

    override fun bindItem(holder: RecyclerView.ViewHolder, item: BaseItem, position: Int) {
        if (item is PromotionModel) {
            val binding = holder.itemView

            ImageUtils.setImageSize(binding.context, 2.05f, 2.05f, binding.imgDealOfTheDay)
            Glide.with(binding.context).load(item.promotion_Cover)
                .apply(RequestOptions().placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
                .into(binding.imgDealOfTheDay)
            binding.setOnClickListener(ClickHandler(this, item, 6))
        }
    }
    override fun createPresenter(): ItemDelegate {
        return PromotionItemDelegate(this)

    }
}
