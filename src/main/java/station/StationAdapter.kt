/*
 * Binds StationViewModel rows into a BaseAdapter whose item store comes from
 * StationAdapterDelegate. bindItem fills the image, name and badges from the model, applying each
 * colour or background only when the model has one, then attaches a RouteItemClickListener to the
 * row.
 */
package station

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callback.RouteItemClickListener
import app.callbacks.BaseAdapter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.journey.model.viewmodel.StationViewModel

/**
 * Station list rows (StationFragment): line icon, name and code badge, plus the interchange
 * code badge for an interchange station. A row tap goes to onItemClickListener.
 */
class StationAdapter : BaseAdapter<Any>(R.layout.view_item_list_station) {
    override fun createPresenter(): BindingFactory = StationAdapterDelegate(this)

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        // Items of any other type stay unbound and get no click listener.
        if (items is StationViewModel) {
            with(holder.itemView) {
                // A null image leaves whatever a recycled row last showed; the null colour and
                // background checks below behave the same way.
                items.imgStation?.let { findViewById<ImageView>(R.id.imgTrain).setImageResource(it) }
                findViewById<TextView>(R.id.txtStationName).text = items.stationName
                findViewById<TextView>(R.id.txtStationNumber).apply {
                    text = items.stationCode
                    items.color?.let { setTextColor(resources.getColor(it)) }
                    items.bg?.let { setBackgroundResource(it) }
                }
                findViewById<TextView>(R.id.txtStationNumberInterchange).apply {
                    // A null isInterchange counts as false, and an empty or null interchange code
                    // also hides the badge.
                    visibility = if (items.isInterchange == true && !items.stationCodeInterchange.isNullOrEmpty()) View.VISIBLE else View.GONE
                    text = items.stationCodeInterchange
                    items.colorInterchange?.let { setTextColor(resources.getColor(it)) }
                    items.bgInterchange?.let { setBackgroundResource(it) }
                }
            }
            // Type 0 reaches RouteItemClickListener's StationAdapter branch.
            holder.itemView.setOnClickListener(RouteItemClickListener(this, items, 0))
        }
    }
}
