/*
 * Holds the target screen and the current line's icon, color and background resources.
 * applyLineStyle sets all three: blue for code "BLL" and purple for any other code, null included.
 */
package app.ixdadex.lines

import com.dordatro.mrt_app.R

class IxdaDexState {
    var screen: IxdaDexFragment?=null
    var colorRes: Int?=null
    var backgroundRes: Int?=null
    var iconRes: Int?=null

    fun applyLineStyle(lineCode: String?) {
        if (lineCode == "BLL") {
            iconRes = R.mipmap.img_icon_ixdadex_train_blue
            colorRes = R.color.color_line_blue
            backgroundRes = R.drawable.shape_rect_blue
        } else {
            iconRes = R.mipmap.img_icon_ixdadex_train_purple
            colorRes = R.color.color_line_purple
            backgroundRes = R.drawable.shape_rect_purple
        }
    }

}
