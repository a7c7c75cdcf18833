/*
 * Lists top-up channels. configure swaps the presenter's item list for the given channels, and
 * bindItem loads each channel's icon with Glide and sets its title. A tap calls
 * onItemClickListener, which setListener must have set before any row is tapped.
 */
package adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callbacks.AdapterDelegate
import app.callbacks.BaseAdapter
import com.bumptech.glide.Glide
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.brasavio.model.Purchasechannellist
import listener.ItemsView

/**
 * Top-up channel list of BrasaVioActivity: one row (icon and title) per Purchasechannellist; a
 * tapped row is passed to the listener given to setListener.
 */
class MenuHowToTopUpAdapter : BaseAdapter<Any>(R.layout.view_item_how_to_topup) {
    override fun createPresenter(): BindingFactory = object : AdapterDelegate<Any>(this) {}

    fun setListener(listener: ItemsView) {
        onItemClickListener = listener
    }

    /**
     * Replaces the rows with the given channels.
     */
    fun configure(channels: List<Purchasechannellist>) {
        // Clearing first means that calling configure twice with the same list shows it once, not
        // twice.
        clearItems()
        addItems(channels)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: BaseItem, position: Int) {
        if (item is Purchasechannellist) {
            holder.itemView.apply {
                Glide.with(context).load(item.purchaseIcon).into(findViewById<ImageView>(R.id.imgHowToIcon))
                findViewById<TextView>(R.id.txtHowToTitle).text = item.purchaseTitle
                // The lambda reads onItemClickListener at tap time, so a listener set after
                // binding still receives the click.
                setOnClickListener { onItemClickListener.onItemClick(item) }
            }
        }
    }
}
