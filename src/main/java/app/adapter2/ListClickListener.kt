/*
 * Unlike ItemClickListener, unknown types do nothing here. The item is cast to its branch's model
 * type, so it must be a BrabeVelViewModel for type 1 and a StationListModel for type 3.
 */
package app.adapter2

import android.view.View
import app.callback.AroundRecommendAdapter
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel

/**
 * Hands a tapped item on by type: 1 the "go" button of an around-recommendation row to the
 * adapter's listener; 3 a station pin to the station listener of the route map that drew it.
 */
class ListClickListener(private val owner: Any, private val item: BaseItem, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // The adapter's listener may be null, in which case the tap is dropped.
            1 -> (owner as AroundRecommendAdapter).listener?.onItemClick(item as BrabeVelViewModel)
            // Two route map classes share this path; any owner that is not the first is cast to
            // the second.
            3 -> when (owner) {
                is app.routemap.RouteMapView -> owner.onItemClickListener.onStationClick(item as StationListModel)
                else -> (owner as app.routemap2.RouteMapView).onItemClickListener.onStationClick(item as StationListModel)
            }
        }
    }
}
