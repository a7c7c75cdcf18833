/*
 * Draws a horizontal divider drawable under every visible RecyclerView child but the last,
 * spanning the parent's width inside its left and right padding.
 */
package app.base

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight

        // The last child gets no divider below it
        val childCount: Int = parent.childCount - 2
        // 0..childCount is inclusive. With 5 visible children, childCount is 3 and indices 0 to 3
        // get dividers. With one or zero children, the range is empty.
        for (i in 0..childCount) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts at the child's bottom edge plus its bottom margin and takes the
            // drawable's intrinsic height.
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }
}
