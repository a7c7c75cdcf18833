package ui.around

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.makeramen.roundedimageview.RoundedImageView
import app.callback.RouteItemClickListener
import app.adapter3.BindingFactory
import app.callbacks.BaseAdapter
import utils.ImageUtils

/**
 * Each row uses the view_item_mrt_go_around layout, and its views are bound through
 * AroundItemHolder.
 */
class AroundAdapter : BaseAdapter<Any>(R.layout.view_item_mrt_go_around) {
    /** The screen that plans a journey to a landmark of the list. */
    var listener: AroundItemCallback? = null

    override fun createPresenter(): BindingFactory {
        return AroundItemHolder(this)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: BaseItem, position: Int) {
        // Rows whose item is not an BrabeVelViewModel are left unbound rather than failing the
        // cast.
        val item = item as? BrabeVelViewModel ?: return
        val itemView = holder.itemView
        ImageUtils.setImageSize(itemView.context, 1.3f, 1.8f, itemView.findViewById<LinearLayout>(R.id.clGoAround))
        // The app logo shows while loading, when the image fails to load and when landmarkCover
        // is null.
        Glide.with(itemView.context)
            .load(item.landmark_Cover)
            .apply(RequestOptions()
                .placeholder(R.mipmap.img_logo)
                .error(R.mipmap.img_logo))
            .into(itemView.findViewById<RoundedImageView>(R.id.imgAround))
        itemView.findViewById<TextView>(R.id.txtAround).text = item.landmark_Name
        // The listener is rebuilt on every bind, so a recycled row always routes to its current
        // item.
        itemView.setOnClickListener(RouteItemClickListener(this, item, 1))
    }

    /** Asks for a journey to the given landmark. */
    interface AroundItemCallback {
        fun onItemClick(itemList: BrabeVelViewModel)
    }
}
