/*
 * Turns the mall guide response into list items for the screen. On success it fills the promotion
 * adapter with one item per promotion. It then builds one station item per station, each styled by
 * its line code and carrying its malls' icons, and hands them to the station adapter. On failure
 * it only hides the progress indicator. The controller passes it to the repository as the
 * callback, so it runs on the main thread and reads the controller's state at that moment.
 */
package app.ixdadex.lines

import android.util.Log
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.MallListViewModel
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.IxdaDexLineStationViewModel
import com.dordatro.mrt_app.ui.ixdadex.model.viewmodel.IxdaDexPromotionViewModel
import ixdadex.IxdaDexModel as MetroMallModel
import app.support.ListConverter

internal class IxdaDexResultHandler(ixdaDexController: IxdaDexController) :
    ((MetroMallModel, String, Boolean) -> Unit) {

    private val controller: IxdaDexController=ixdaDexController

    override fun invoke(ixdaDex: MetroMallModel, errorMessage: String, success: Boolean) {
        // The controller's state and that state's screen must be set before the answer arrives, or
        // the !! calls throw.
        val state=controller.state!!
        if (success) {

            val promotions:List<IxdaDexPromotionViewModel> = mutableListOf<IxdaDexPromotionViewModel>().apply {
                ixdaDex.promotionlist.forEach { promotion ->
                    add(IxdaDexPromotionViewModel(promotion.promotionId,promotion.promotion_Cover,promotion.promotion_Title))
                }
            }

            state.screen!!.apply {
                progress.hide()
                ixdaDexPromotionAdapter.addItems(
                    ListConverter.convert(promotions)
                )
                ixdaDexPromotionAdapter.notifyDataSetChanged()
            }

            val lines=ixdaDex.linelist

            val stations:MutableList<IxdaDexLineStationViewModel> = mutableListOf()

            // With more than one line every line's stations are shown; otherwise only the first
            // line is used, and an empty line list yields no stations.
            if (lines.size>1) {
                // For example, two lines with 3 and 4 stations yield 7 station items, kept in line
                // order.
                for (station in lines) {
                    station.stationlist.forEach { line ->

                        val mall=mutableListOf<MallListViewModel>()
                        // Here station iterates lines and line iterates that line's stations.
                        // applyLineStyle overwrites the shared style fields, so they are read
                        // right after it, before the next station changes them.
                        state.applyLineStyle(line.line)
                        line.malllist.forEach { mall1 ->
                            mall.add(MallListViewModel(mall1.mall_Icon))
                        }
                        val ixdaDexLineStationViewModel=IxdaDexLineStationViewModel(
                            state.iconRes, line.stationCode, line.stationName, state.colorRes, state.backgroundRes, mallList = mall,)
                        stations.add(ixdaDexLineStationViewModel)
                    }
                }
            }
            else {
                for (station in lines.firstOrNull()?.stationlist.orEmpty()) {
                    val mall=mutableListOf<MallListViewModel>()
                    state.applyLineStyle(station.line)
                    station.malllist.forEach { mall1 ->
                        mall.add(MallListViewModel(mall1.mall_Icon))
                    }
                    val ixdaDexLineStationViewModel=IxdaDexLineStationViewModel(
                        state.iconRes, station.stationCode, station.stationName, state.colorRes, state.backgroundRes, mallList = mall,)
                    stations.add(ixdaDexLineStationViewModel)
                }
            }
            state.screen!!.apply {
                stationAdapter.addItems(ListConverter.convert(stations))
                stationAdapter.notifyDataSetChanged()
            }
            Log.e("LineStation",stations.toString())
        } else {
            state.screen!!.progress.hide()
        }
    }
}
