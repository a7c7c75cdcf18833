/*
 * Binds items of one layout as channel tiles. For a VideoModel, it sizes the tile, loads the cover
 * image, sets the title and attaches a click listener. Other item types are left as they are. Its
 * presenter is a ChannelAdapterBinder built around this adapter.
 */
package app.channel

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.callbacks.BaseAdapter
import app.adapter2.ItemClickListener
import app.adapter3.BindingFactory
import utils.ImageUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.home.model.VideoModel
import com.makeramen.roundedimageview.RoundedImageView

class ChannelAdapter : BaseAdapter<Any>(R.layout.view_item_mrt_channel) {
    override fun createPresenter(): BindingFactory = ChannelAdapterBinder(this)

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, i: Int) {
        val c: BaseItem? = items
        // Non-VideoModel items skip all binding, so a recycled view keeps what it showed before.
        when (c) {
            is VideoModel -> {
                val c1: VideoModel = c
                holder.itemView.apply {
                    // The item's size is adjusted through ImageUtils.setImageSize with factors 1.4
                    // and 1.9 before its image loads.
                    ImageUtils.setImageSize(context, 1.4f, 1.9f, findViewById<LinearLayout>(R.id.clMrtChannel))
                    // A fresh RequestOptions is built for each bind, with the same logo used as
                    // the placeholder while loading and as the image when loading fails.
                    val requestOptions = RequestOptions()
                    Glide.with(context).load(c1.vdo_Cover)
                        .apply(requestOptions.placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo)).into(
                            findViewById<RoundedImageView>(R.id.imgChannel)
                        )
                    findViewById<TextView>(R.id.txtChannel).text = c1.vdo_Title
                    // The listener gets this adapter, the bound model and the constant 2.
                    setOnClickListener(ItemClickListener(this@ChannelAdapter, c1, 2))
                }
            }
        }
    }
}
