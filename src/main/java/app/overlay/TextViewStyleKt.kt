/*
 * Applies a shared overlay text style: 16sp white text on a transparent background with a drop
 * shadow.
 */
package app.overlay

import android.graphics.Color
import android.widget.TextView

private val SHADOW_COLOR = Color.parseColor("#80000000")

internal fun TextView.styleText() {
    textSize = 16f
    setTextColor(Color.WHITE)
    setBackgroundColor(Color.TRANSPARENT)
    // Shadow radius and offset scale with density, so at density 2 the radius is 8 px and the
    // offset 4 px down.
    val density = resources.displayMetrics.density
    setShadowLayer(4 * density, 0f, 2 * density, SHADOW_COLOR)
}
