/*
 * Binds metro line station rows. The adapter uses view_item_list_station_blue and provides a
 * MetroLineStationDelegate as its binding factory. For each IxdaDexLineStationViewModel it loads
 * the station image, fills in the name and code, styles the code label and sets a route click
 * listener.
 */
package app.ixdadex.station

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BaseAdapter
import app.adapter3.BindingFactory
import app.callback.RouteItemClickListener
import com.bumptech.glide.Glide
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.IxdaDexLineStationViewModel
import com.bumptech.glide.request.RequestOptions

class MetroLineStationAdapter : BaseAdapter<Any>(R.layout.view_item_list_station_blue) {
    override fun createPresenter(): BindingFactory {
        return MetroLineStationDelegate(this)
    }

    /**
     * Rows that are not IxdaDexLineStationViewModel are skipped, since the when has no else
     * branch.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        when (items) {
            is IxdaDexLineStationViewModel -> {
                val itemVM = items
                with(holder.itemView) {
                    val context = holder.itemView.context
                    // imgStation, color and bg must be non-null here; with !! a null in any of
                    // them throws NullPointerException during binding.
                    val url = itemVM.imgStation!!
                    val options = RequestOptions()
                    val imageView = findViewById<ImageView>(R.id.imgTrain)
                    Glide.with(context)
                        .load(url)
                        .apply(options.placeholder(R.mipmap.img_logo_mrt).error(R.mipmap.img_logo_mrt))
                        .into(imageView)
                    findViewById<TextView>(R.id.txtStationName).text = itemVM.stationName
                    findViewById<TextView>(R.id.txtStationNumber).text =
                        itemVM.stationCode
                    // color is resolved as a color resource id through the view's resources, and
                    // bg is applied as a drawable resource id behind the code label.
                    findViewById<TextView>(R.id.txtStationNumber).setTextColor(
                        resources.getColor(itemVM.color!!)
                    )
                    findViewById<TextView>(R.id.txtStationNumber).setBackgroundResource(
                        itemVM.bg!!
                    )
                }

                // Clicks hand this adapter, the bound view model and the fixed code 8 to
                // RouteItemClickListener.
                holder.itemView.setOnClickListener(
                    RouteItemClickListener(
                        this,
                        itemVM,
                        8
                    )
                )
            }
        }
    }

}
