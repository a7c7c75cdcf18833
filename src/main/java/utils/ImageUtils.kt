/*
 * Stateless helpers that derive pixel sizes from the display metrics, either from the screen width
 * or from a dp value.
 */
package utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

/**
 * Sizes views from the screen width, so icons and cards keep their proportions on every screen.
 */
object ImageUtils {

    /**
     * Sets the view's width to screen width / [widthRatio] and its height to screen width /
     * [heightRatio]. A null context falls back to the view's own.
     */
    fun setImageSize(context: Context?, widthRatio: Float, heightRatio: Float, view: View) {
        val screenWidth = (context ?: view.context).resources.displayMetrics.widthPixels
        // A view not yet in a layout has no params, so fresh ones are made and assigned below.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(0, 0)
        // On a 1080-pixel screen, a ratio of 4 gives 270; toInt truncates, so a ratio of 7 gives
        // 154.
        params.width = (screenWidth / widthRatio).toInt()
        params.height = (screenWidth / heightRatio).toInt()
        view.layoutParams = params
    }

    /** Converts [dp] to whole pixels at the screen density. */
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
