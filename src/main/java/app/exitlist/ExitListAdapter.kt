/*
 * Binds exit entries into rows of the view_item_list_exit layout by writing each item's exit
 * number and title into two text views, and pairs the adapter with an ExitListViewHolder as its
 * presenter.
 */
package app.exitlist

import app.callbacks.BaseAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.stationinfo.model.ExitlistModel
import kotlinx.android.synthetic.main.view_item_list_exit.view.*

class ExitListAdapter : BaseAdapter<Any>(R.layout.view_item_list_exit) {
    override fun createPresenter(): BindingFactory {
        return ExitListViewHolder(this)
    }
    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        // Only ExitlistModel items are bound, so a row given any other item keeps the text it
        // showed before.
        if(items is ExitlistModel)
            with(holder.itemView){
                txtNumberExit.text = items.exitNo
                txtNameExit.text = items.exit_Title
            }
    }
}
