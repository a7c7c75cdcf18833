/*
 * Binds last-train rows: each LastTrainModel item fills the row's station name, last-train time
 * and first-train time views, and the station text colour depends on the item's line. Items of any
 * other type are skipped and leave the row as it was. Its presenter is a LastTrainBinder built
 * around this adapter.
 */
package app.adapter5

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.callbacks.BaseAdapter
import app.adapter3.BindingFactory

import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.journey.model.LastTrainModel

class LastTrainAdapter : BaseAdapter<Any>(R.layout.view_item_list_journey_last_train) {
    override fun createPresenter(): BindingFactory = LastTrainBinder(this)

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        // A safe cast, so a non-LastTrainModel item returns here instead of throwing.
        val item = items as? LastTrainModel ?: return
        with(holder.itemView) {

            // Both branches set a colour because rows are recycled; setting only one would let a
            // row keep the colour of the item it showed before.
            if (item.line == "BLL") {
                findViewById<TextView>(R.id.txtStation).setTextColor(context.resources.getColor(R.color.color_line_blue))

            } else {
                findViewById<TextView>(R.id.txtStation).setTextColor(context.resources.getColor(R.color.colorPurpleDark))
            }
            findViewById<TextView>(R.id.txtStation).text = item.fromStationName
            findViewById<TextView>(R.id.txtTime).text = item.lastTrainFrom
            findViewById<TextView>(R.id.txtFirstTime).text = item.firstTrainFrom
        }
    }

}
