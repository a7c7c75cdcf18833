/*
 * BaseAdapter inflates view_item_list_facility per row and calls bindItem, with
 * FacilitiesAdapterDelegate as the item store. Only FacilityListModel items are written; other
 * items leave the row as it was.
 */
package facilities

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callbacks.BaseAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.stationinfo.model.FacilityListModel

/**
 * Facility rows of the station detail screen: icon, title and the exit it is at.
 */
class FacilitiesAdapter : BaseAdapter<Any>(R.layout.view_item_list_facility) {
    override fun createPresenter(): BindingFactory = FacilitiesAdapterDelegate(this)

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        if (items is FacilityListModel) {
            // Glide loads the icon with the row's context and shows the logo while loading and on
            // failure; a recycled row's earlier request into the same view is replaced.
            Glide.with(holder.itemView.context)
                .load(items.facility_Icon)
                .apply(RequestOptions().placeholder(R.mipmap.img_logo).error(R.mipmap.img_logo))
                .into(holder.itemView.findViewById<ImageView>(R.id.imgFacility))
            holder.itemView.findViewById<TextView>(R.id.txtFacility).text = items.facility_Title
            holder.itemView.findViewById<TextView>(R.id.txtExitFacility).text = items.exitNo
        }
    }
}
