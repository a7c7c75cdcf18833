/*
 * Binds journey plan rows. BaseAdapter inflates view_item_journey_plan for each item, and bindItem
 * fills its four text fields from a PlanListtModel. It also attaches a RouteItemClickListener that
 * carries this adapter, the item and the code 4. The item list itself lives in the presenter
 * created by createPresenter.
 */
package adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callback.RouteItemClickListener
import app.callbacks.AdapterDelegate
import app.callbacks.BaseAdapter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.journey.model.PlanListtModel

/**
 * Plan options of a journey search in OptionJourneyActivity: one row (time, fare, stations,
 * interchange) per PlanListtModel; a tapped row goes to onItemClickListener.
 */
class JourneyListAdapter : BaseAdapter<Any>(R.layout.view_item_journey_plan) {
    /**
     * An empty AdapterDelegate subclass over this adapter holds the items and reports list changes
     * back to the adapter.
     */
    override fun createPresenter(): BindingFactory = object : AdapterDelegate<Any>(this) {}

    override fun bindItem(holder: RecyclerView.ViewHolder, item: BaseItem, position: Int) {
        // Items of any other type are left unbound, so such a row keeps whatever its recycled view
        // last showed.
        if (item is PlanListtModel) {
            holder.itemView.apply {
                findViewById<TextView>(R.id.txtTotalTime).text = item.totalTime
                findViewById<TextView>(R.id.txtFare).text = item.fareAdult
                findViewById<TextView>(R.id.txtTotalStation).text = item.totalStation
                findViewById<TextView>(R.id.txtInterchange).text = item.interchangeStation
                setOnClickListener(RouteItemClickListener(this@JourneyListAdapter, item, 4))
            }
        }
    }
}
