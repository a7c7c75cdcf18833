/*
 * Routes a view click to the item listener of the adapter or route map that built the view,
 * choosing by an integer type code. Owner and item are held as Any and BaseItem and cast only
 * inside onClick. Each code therefore fixes which owner class and model class must be passed, and
 * a mismatch throws ClassCastException only when the view is clicked. Codes 4 and 5 call
 * onStationClick instead of onItemClick.
 */
package app.callback

import android.view.View
import app.brabevel.BrabeVelAdapter
import app.info.adapter.InfoMenuAdapter
import app.landmark.adapter.LandmarkListAdapter
import app.adapter.IxdaDexPromotionAdapter
import app.promotion.adapter.PromotionAdapter
import app.routemap.RouteMapView
import app.ui.more.MoreItemAdapter
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.dordatro.mrt_app.ui.around.model.viewmodel.TypeAroundViewModel
import com.dordatro.mrt_app.ui.home.model.MenuModel
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import com.dordatro.mrt_app.ui.info.model.InfoMenuItemModel
import com.dordatro.mrt_app.ui.journey.model.NewLandmarkListModel
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.IxdaDexPromotionViewModel
import com.dordatro.mrt_app.ui.more.model.ItemMoreModel
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel
import menu.MenuCardAdapter

/**
 * Owner, item and type are fixed at construction, so a listener reports only the item it was built
 * with.
 */
class ItemClickListener(private val owner: Any, private val item: BaseItem, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Codes 0 to 8 each name an owner. Any other value, negatives too, falls to the else
        // branch and is cast as a PromotionAdapter with a PromotionModel.
        when (type) {
            // Type 0 expects an AroundRecommendAdapter owner and an BrabeVelViewModel item.
            0 -> {
                (owner as AroundRecommendAdapter).onItemClickListener.onItemClick(item as BrabeVelViewModel)
            }

            1 -> {
                (owner as BrabeVelAdapter).onItemClickListener.onItemClick(item as TypeAroundViewModel)
            }

            2 -> {
                (owner as MenuCardAdapter).onItemClickListener.onItemClick(item as MenuModel)
            }

            3 -> {
                (owner as InfoMenuAdapter).onItemClickListener.onItemClick(item as InfoMenuItemModel)
            }

            // Type 4 casts to the imported app.routemap RouteMapView.
            4 -> {
                (owner as RouteMapView).onItemClickListener.onStationClick(item as StationListModel)
            }

            // Type 5 uses the RouteMapView from app.routemap2. It is fully qualified because the
            // imported name already refers to app.routemap.
            5 -> {
                (owner as app.routemap2.RouteMapView).onItemClickListener.onStationClick(item as StationListModel)
            }

            6 -> {
                (owner as LandmarkListAdapter).onItemClickListener.onItemClick(item as NewLandmarkListModel)
            }

            7 -> {
                (owner as IxdaDexPromotionAdapter).onItemClickListener.onItemClick(item as IxdaDexPromotionViewModel)
            }

            8 -> {
                (owner as MoreItemAdapter).onItemClickListener.onItemClick(item as ItemMoreModel)
            }

            else -> {
                (owner as PromotionAdapter).onItemClickListener.onItemClick(item as PromotionModel)
            }
        }
    }
}
