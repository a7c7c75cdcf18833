/*
 * Binds recommendation rows. The adapter inflates view_around_reccommand through BaseAdapter and
 * returns an AroundRecommendViewHolder as its BindingFactory. In bindItem it fills the image, name
 * and station text of each BrabeVelViewModel and wires two click targets.
 */
package app.callback

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.adapter2.ListClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import app.callbacks.BaseAdapter

/**
 * Shows BrabeVelViewModel items; any other BaseItem is skipped in bindItem and its row keeps no
 * bindings.
 */
class AroundRecommendAdapter : BaseAdapter<Any>(R.layout.view_around_reccommand) {
    var listener: OnItemClickListener? = null
    /**
     * Each call builds a new AroundRecommendViewHolder tied to this adapter instance.
     */
    override fun createPresenter(): BindingFactory {
        return AroundRecommendViewHolder(this)
    }

    override fun bindItem(viewHolder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        if (items is BrabeVelViewModel) {
            // Glide is keyed to the row's context, so the load follows that context's lifecycle.
            val ctx = viewHolder.itemView.context
            // A null landmarkCover shows the error image.
            Glide.with(ctx)
                .load(items.landmark_Cover)
                .apply(RequestOptions().placeholder(R.mipmap.img_logo))
                .error(R.mipmap.img_logo)
                .into(viewHolder.itemView.findViewById<ImageView>(R.id.imgAround))
            viewHolder.itemView.findViewById<TextView>(R.id.txtNameAround).text = items.landmark_Name
            val station = items.station
            // The station string is shown as it is, without formatting.
            viewHolder.itemView.findViewById<TextView>(R.id.txtExitGoAround).text = station
            // Listeners are set again on every bind, so a recycled row reports the item now bound
            // to it rather than an earlier one.
            viewHolder.itemView.setOnClickListener {
                onItemClickListener.onItemClick(items)
            }
            // The Go button does not use the row listener. It goes through ListClickListener with
            // this adapter, the item and type 1.
            viewHolder.itemView.findViewById<TextView>(R.id.btnGo).setOnClickListener(
                ListClickListener(
                    this,
                    items,
                    1
                )
            )
        }
    }

    /**
     * Nothing in this adapter calls listener; row clicks go to onItemClickListener.
     */
    interface OnItemClickListener {
        fun onItemClick(item: BrabeVelViewModel)
    }
}
