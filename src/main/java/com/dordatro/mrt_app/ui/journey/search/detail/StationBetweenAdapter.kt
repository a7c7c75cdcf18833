/*
 * BaseAdapter inflates view_item_route_station for each row and calls bindItem, while an anonymous
 * AdapterDelegate serves as the item store. Only StationBetweenModel items are written; any other
 * item leaves the row's text as it was.
 */
package com.dordatro.mrt_app.ui.journey.search.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callbacks.AdapterDelegate
import app.callbacks.BaseAdapter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.journey.model.StationBetweenModel

/**
 * The stations a route leg passes, one name per row, in RouteDetailActivity.
 */
class StationBetweenAdapter : BaseAdapter<Any>(R.layout.view_item_route_station) {
    override fun createPresenter(): BindingFactory = object : AdapterDelegate<Any>(this) {}

    override fun bindItem(holder: RecyclerView.ViewHolder, item: BaseItem, position: Int) {
        if (item is StationBetweenModel) {
            holder.itemView.findViewById<TextView>(R.id.txtStation).text = item.stationName
        }
    }
}
