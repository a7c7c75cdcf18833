/*
 * Binds landmark rows in a RecyclerView. For each NewLandmarkListModel item it loads the icon into
 * the image view with Glide and fills the title, station name and station code text views. It then
 * installs a click listener that reports the item back through the adapter. BaseAdapter supplies
 * the layout and the presenter wiring, with LandmarkListItemHelper as the presenter.
 */
package app.landmark.adapter

import android.widget.ImageView
import android.widget.TextView
import app.adapter3.BindingFactory
import app.callback.ItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.journey.model.NewLandmarkListModel
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BaseAdapter

class LandmarkListAdapter :
  BaseAdapter<Any>(layoutRes = R.layout.view_item_list_landmark) {
  override fun createPresenter(): BindingFactory = LandmarkListItemHelper(this)

  override fun bindItem(
    holder: RecyclerView.ViewHolder,
    items: BaseItem,
    position: Int
  ) {
    // Items of any other BaseItem type fall through and leave the row's views as they were.
    when (items) {
      is NewLandmarkListModel -> items.run {
        val itemView = holder.itemView
        val context = itemView.context

        val option = RequestOptions()
        Glide.with(context)
          .load(icon)
          .apply(option.placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
          .into(itemView.findViewById<ImageView>(R.id.imgLandmark))
        itemView.findViewById<TextView>(R.id.txtTitle).text = title
        itemView.findViewById<TextView>(R.id.txtStation).text = stationName
        itemView.findViewById<TextView>(R.id.txtCode).text = stationCode

        itemView.setOnClickListener(
          ItemClickListener(this@LandmarkListAdapter, items, 6)
        )
      }
    }
  }
}
