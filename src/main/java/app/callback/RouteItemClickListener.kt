/*
 * Dispatches a click to a listener chosen by an integer type, like ItemClickListener but over
 * another set of adapters and with the item typed as Any. Most codes cast owner and item and
 * forward to the owner's onItemClickListener, while code 5 calls onStationClick on the
 * app.routemap RouteMapView. Code 6 instead treats owner as an ExpandHolder and item as the
 * RouteDetailActivity, toggling the interchange station list. There, isOpen is the shared state
 * read at each click to pick expand or collapse.
 */
package app.callback

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import expand.ExpandHolder
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.dordatro.mrt_app.ui.home.model.NewsModel
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import com.dordatro.mrt_app.ui.inbox.model.InboxModel
import com.dordatro.mrt_app.ui.journey.model.NewCategorylistModel
import com.dordatro.mrt_app.ui.journey.model.PlanListtModel
import com.dordatro.mrt_app.ui.journey.model.viewmodel.StationViewModel
import com.dordatro.mrt_app.ui.journey.search.detail.RouteDetailActivity
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.IxdaDexLineStationViewModel
import com.dordatro.mrt_app.ui.more.model.ItemMoreModel
import com.dordatro.mrt_app.ui.brasavio.model.Purchasechannellist
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel
import app.routemap.RouteMapView
import app.landmark.LandmarkMenuAdapter
import app.ixdadex.station.MetroLineStationAdapter
import app.ixdadex.promotion.PromotionAdapter
import app.more.adapter.MoreAdapter
import app.news.NewsAdapter
import app.inbox2.InboxAdapter
import adapter.JourneyListAdapter as PlanAdapter
import station.StationAdapter
import ui.around.AroundAdapter
import app.support.resetRotation
import app.support.rotateHalfTurn
import adapter.MenuHowToTopUpAdapter as PurchaseChannelAdapter

class RouteItemClickListener(private val owner: Any, private val item: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Branches are listed out of numeric order. Any unmatched code, such as 0 or 12, reaches
        // the else branch and needs a StationAdapter with a StationViewModel.
        when (type) {
            // This PromotionAdapter is app.ixdadex.promotion.PromotionAdapter, a different class
            // from the one ItemClickListener's else branch expects.
            11 -> {
                (owner as PromotionAdapter).onItemClickListener.onItemClick(item as PromotionModel)
            }
            1 -> {
                (owner as AroundAdapter).onItemClickListener.onItemClick(item as BrabeVelViewModel)
            }
            2 -> {
                (owner as NewsAdapter).onItemClickListener.onItemClick(item as NewsModel)
            }
            3 -> {
                (owner as InboxAdapter).onItemClickListener.onItemClick(item as InboxModel)
            }
            // PlanAdapter is the import alias for adapter.JourneyListAdapter.
            4 -> {
                (owner as PlanAdapter).onItemClickListener.onItemClick((item as PlanListtModel))
            }
            5 -> {
                (owner as RouteMapView).onItemClickListener.onStationClick(item as StationListModel)
            }
            6 -> {
                val expandHolder = owner as ExpandHolder
                // Here item is the activity itself, not a model; both views are looked up inside
                // its viewRouteInterChange2 view.
                val activity = item as RouteDetailActivity
                // isOpen is read once before any change, so one click either expands or collapses,
                // never both.
                val expanded = expandHolder.isOpen
                if (!expanded) {
                    // Expand Rute
                    expandHolder.isOpen = true

                    // RecyclerView Station
                    activity.findViewById<View>(R.id.viewRouteInterChange2)
                        .findViewById<RecyclerView>(R.id.rvRouteTotalStation2)
                        .setVisibility(View.VISIBLE)

                    // Icon Arrow
                    val arrowIcon2: ImageView = activity.findViewById<View>(R.id.viewRouteInterChange2)
                        .findViewById(R.id.imgTravelingStation2)
                    // The expand branch calls rotateHalfTurn and the collapse branch calls
                    // resetRotation. Each toggle therefore pairs one arrow call with the matching
                    // visibility change.
                    arrowIcon2.rotateHalfTurn()
                } else if (expanded) {
                    // Collapse Rute
                    expandHolder.isOpen = false

                    // RecyclerView Station
                    activity.findViewById<View>(R.id.viewRouteInterChange2)
                        .findViewById<RecyclerView>(R.id.rvRouteTotalStation2)
                        .setVisibility(View.GONE)

                    // Icon Arrow
                    val arrowIcon2: ImageView = activity.findViewById<View>(R.id.viewRouteInterChange2)
                        .findViewById(R.id.imgTravelingStation2)
                    arrowIcon2.resetRotation()
                }
            }
            // PurchaseChannelAdapter is the import alias for adapter.MenuHowToTopUpAdapter.
            10 -> {
                (owner as PurchaseChannelAdapter).onItemClickListener.onItemClick(item as Purchasechannellist)
            }
            9 -> {
                (owner as MoreAdapter).onItemClickListener.onItemClick(item as ItemMoreModel)
            }
            8 -> {
                (owner as MetroLineStationAdapter).onItemClickListener.onItemClick(item as IxdaDexLineStationViewModel)
            }
            7 -> {
                (owner as LandmarkMenuAdapter).onItemClickListener.onItemClick(item as NewCategorylistModel)
            }
            else -> {
                (owner as StationAdapter).onItemClickListener.onItemClick(item as StationViewModel)
            }
        }
    }
}
