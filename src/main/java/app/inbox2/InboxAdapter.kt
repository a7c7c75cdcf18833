/*
 * Binds inbox rows into a single item layout that holds two blocks. Rows whose inbox_Type is 2
 * show the social-post block, with a short date and a click listener. Every other row shows the
 * message block with an update line and no click handling. Both kinds show the title.
 * createPresenter wraps this adapter in an InboxItemFactory.
 */
package app.inbox2

import app.adapter3.BindingFactory
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callback.RouteItemClickListener
import app.callbacks.BaseAdapter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.inbox.model.InboxModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InboxAdapter : BaseAdapter<Any>(R.layout.view_item_noti) {
  override fun createPresenter(): BindingFactory {
    return InboxItemFactory(this)
  }

  /**
   * Items that are not InboxModel are left as they are. Rows are recycled, so each branch sets
   * every block's visibility and the click listener; otherwise a row would keep the previous
   * item's state.
   */
  override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
    if (items is InboxModel) {
      val v = holder.itemView
      if (items.inbox_Type == 2) {
        v.findViewById<ConstraintLayout>(R.id.clTwitter).visibility = View.VISIBLE
        v.findViewById<ConstraintLayout>(R.id.clMessage).visibility = View.GONE
        v.findViewById<TextView>(R.id.txtUpdate).visibility = View.GONE

        v.findViewById<TextView>(R.id.txtAccountTwitter).text = "@CityRailInfo"
        // The date string is parsed with Date.parse and printed as "MMM dd" in the US locale,
        // which gives a three-letter English month and a two-digit day. That text is then placed
        // into the inbox_twitter_time format.
        v.findViewById<TextView>(R.id.txtDataTwitter).text =
          String.format(
            v.context.getString(R.string.inbox_twitter_time),
            SimpleDateFormat("MMM dd", Locale.US).format(
              Date.parse(
                items.inbox_Date
              )
            )
          )
        // Only tweet rows open Twitter when tapped.
        v.setOnClickListener(RouteItemClickListener(this, items, 3))
      } else {
        v.findViewById<ConstraintLayout>(R.id.clTwitter).visibility = View.GONE
        v.findViewById<ConstraintLayout>(R.id.clMessage).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.txtUpdate).visibility = View.VISIBLE
        // This clears any listener left over from a recycled post row, so message rows do nothing
        // on tap.
        v.setOnClickListener(null)
        v.findViewById<TextView>(R.id.txtUpdate).text =
          String.format(v.context.getString(R.string.update), items.inbox_Date)
      }
      // The title is set for both kinds of row.
      v.findViewById<TextView>(R.id.txtTextNoti).text = items.inbox_Title
    }
  }
}
