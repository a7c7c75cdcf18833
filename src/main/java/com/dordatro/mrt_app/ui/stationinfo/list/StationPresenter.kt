/*
 * Turns each StationListModel into a StationViewModel for the station list. Icon, line colour and
 * background resources are picked by line and interchange status, and the name order follows the
 * saved language setting. Callers pass in the list to append to, and stations removed by the
 * revenue filter are simply not added. The colour and resource fields are overwritten on every
 * call and read back within that same call.
 */
package com.dordatro.mrt_app.ui.stationinfo.list

import android.content.Context
import app.station.StationFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.journey.model.viewmodel.StationViewModel
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel

class StationPresenter (context: Context){

    /**
     * The language setting is read once at construction. The value 1 puts stationName_TH first and
     * stationName_EN second, and any other value reverses them.
     */
    private val viewMode = SharedPrefs(context).applicationPrefs.language
    private var iconRes: Int? = null
    private var lineColor: Int? = null
    private var primaryBackground: Int? = null
    private var accentColor: Int? = null
    private var secondaryBackground: Int? = null

    lateinit var helper: StationFragment

    fun buildViewModel(model: StationListModel, revenueOnly: Boolean?, list: MutableList<StationViewModel>) {
        val line = model.line
        val isInterchange = model.isInterchange
        val stationCode = model.stationCode
        val isBlueLine = line == "BLL"
        when (isBlueLine) {
            true -> {
                // On BLL, BL01 as an interchange gets the blue-line interchange icon and a
                // non-interchange station gets the blue train icon. Any other interchange, such as
                // BL10 with isInterchange true, falls to the generic journey interchange icon.
                iconRes =
                    if (isInterchange && stationCode.equals("BL01", false))
                        R.mipmap.img_icon_interchange_blue_line
                    else if (!isInterchange)
                        R.mipmap.img_icon_ixdadex_train_blue
                    else
                        R.mipmap.img_icon_journey_interchange
                lineColor = R.color.color_line_blue
                primaryBackground = R.drawable.shape_rect_blue
                accentColor = R.color.colorPurpleDark
                secondaryBackground = R.drawable.shape_rect_purple
            }
            else -> {
                // Every non-BLL line uses purple as primary and blue as accent, the reverse of the
                // BLL branch.
                iconRes = if (!isInterchange) R.mipmap.img_icon_ixdadex_train_purple else R.mipmap.img_icon_journey_interchange
                lineColor = R.color.colorPurpleDark
                primaryBackground = R.drawable.shape_rect_purple
                accentColor = R.color.color_line_blue
                secondaryBackground = R.drawable.shape_rect_blue
            }
        }

        val interchangeList = model.interchangeCode
        // Only the first interchange entry is used, and with none an empty code is passed.
        val interchangeCode = if (interchangeList.isNotEmpty()) interchangeList[0].stationCode else ""
        //Revenue Only
        if (revenueOnly!! && !model.isRevenue) return
        val stationViewModel = when (viewMode) {
            1 -> StationViewModel(
                iconRes, model.stationCode, model.stationName_TH, model.isInterchange,interchangeCode,
                lineColor, primaryBackground, accentColor, secondaryBackground,
                model.latitude!!.toDouble(), model.longitude!!.toDouble(), model.stationName_EN
            )
            else -> StationViewModel(
                iconRes, model.stationCode, model.stationName_EN, model.isInterchange,interchangeCode,
                lineColor, primaryBackground, accentColor, secondaryBackground,
                model.latitude!!.toDouble(), model.longitude!!.toDouble(), model.stationName_TH
            )
        }
        list.add(stationViewModel)
    }


}
