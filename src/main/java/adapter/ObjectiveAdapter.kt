/*
 * Shows objectives as checkable rows. bindItem sets each row's text and checked state from its
 * Objective, and a tap goes to the listener set by setObjectiveListener, which must be set before
 * any row is tapped.
 */
package adapter

import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callbacks.AdapterDelegate
import app.callbacks.BaseAdapter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.brasavio.model.Objective
import listener.ItemsView

/**
 * Objective list of the member profile page: one row (title, checked when accepted) per PDPA
 * Objective; a tapped row is passed to the listener given to setObjectiveListener.
 */
class ObjectiveAdapter : BaseAdapter<Any>(R.layout.view_item_objective) {
    override fun createPresenter(): BindingFactory = object : AdapterDelegate<Any>(this) {}

    fun setObjectiveListener(listener: ItemsView) {
        onItemClickListener = listener
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: BaseItem, position: Int) {
        if (item is Objective) {
            holder.itemView.apply {
                findViewById<CheckedTextView>(R.id.txtObjective).text = item.title
                // The checked state is set from isAccept on every bind; otherwise a recycled row
                // would keep the previous objective's check.
                findViewById<CheckedTextView>(R.id.txtObjective).isChecked = item.isAccept
                setOnClickListener { onItemClickListener.onItemClick(item) }
            }
        }
    }
}
