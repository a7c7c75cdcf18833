/*
 * Binds news items into cards: it sizes each card, loads the cover image with Glide and attaches a
 * click listener. Binding only happens for NewsModel items; any other item leaves the row as it
 * is. createPresenter gives the base adapter its delegate.
 */
package app.news

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callback.RouteItemClickListener
import app.callbacks.BaseAdapter
import utils.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.home.model.NewsModel
import com.makeramen.roundedimageview.RoundedImageView

class NewsAdapter : BaseAdapter<Any>(R.layout.view_item_news) {

    override fun createPresenter(): BindingFactory {
        return NewsItemDelegate(this)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        if (items is NewsModel) {
            val vh = holder.itemView

            // Sizes the card container with the two fixed factors passed here.
            ImageUtils.setImageSize(
                vh.context,
                1.2f,
                2.33f,
                vh.findViewById<LinearLayout>(R.id.clNews)
            )
            (Glide.with(vh.context)
                .load(items.news_Cover)
                .apply(
                    RequestOptions()
                        .placeholder(R.mipmap.img_logo)
                        .error(R.mipmap.img_logo)

                )
                .into(vh.findViewById<RoundedImageView>(R.id.imgNews)))
            // A new listener is set on every bind, so a recycled row reports the item now bound to
            // it.
            vh.setOnClickListener(RouteItemClickListener(this, items, 2))
        }
    }
}
