/*
 * List adapter that uses the feeder-detail row layout and fills two text views from each item,
 * with a BradaTixHolder built around this adapter as its presenter.
 */
package bradatix

import app.callbacks.BaseAdapter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.stationinfo.model.FeederModel

class BradaTixAdapter : BaseAdapter<Any>(R.layout.view_item_list_feeder_detail) {
    override fun createPresenter(): BindingFactory = BradaTixHolder(this)

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        // Only FeederModel items are bound; any other BaseItem is skipped without touching the
        // row's views.
        when (items) {
            is FeederModel -> {
                holder.itemView.findViewById<TextView>(R.id.txtExitFeeder).text = items.exitNo
                holder.itemView.findViewById<TextView>(R.id.txtDetailFeeder).text = items.feeder_Detail
            }
        }
    }
}
