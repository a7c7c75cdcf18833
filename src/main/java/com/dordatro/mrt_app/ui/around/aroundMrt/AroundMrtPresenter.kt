/*
 * Holds a fragment reference and a color resource id; updateLineColor stores the blue line color
 * only for "BLL", and dark purple for any other value, null included.
 */
package com.dordatro.mrt_app.ui.around.aroundMrt

import android.content.Context

import com.dordatro.mrt_app.R

import app.around2.AroundMrtFragment

class AroundMrtPresenter(context: Context) {
    var dataSource: AroundMrtFragment? = null
    var colorRes: Int? = null
    fun updateLineColor(line: String?) {
        colorRes = if (line == "BLL") R.color.color_line_blue
        else R.color.colorPurpleDark
    }

}
