package app.ui.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Implementation of ItemDecoration that renders
 * a Divider for all views in a list,
 * except for the first one.
 */
class DividerItemDecoration : RecyclerView.ItemDecoration() {

    var divider: Drawable? = null


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Throws ClassCastException if the view was not laid out by a RecyclerView.
        val params = view.layoutParams as RecyclerView.LayoutParams
        params.viewLayoutPosition
        // Offsets are cleared first, so a missing divider or the first item gets no spacing.
        outRect[0, 0, 0] = 0

        if (divider == null)
            return
        // If we are at position zero, then we don't put a divider before the item,
        if ((parent.getChildAdapterPosition(view)) < 1)
            return

        // Throws IllegalStateException unless the layout manager is a LinearLayoutManager.
        val isVertical = getOrientation(parent) == RecyclerView.VERTICAL

        if (isVertical) {
            // Space above the item equals the divider height, matching what the draw pass paints
            // there.
            outRect.top = divider!!.intrinsicHeight
        } else {
            outRect.left = divider!!.intrinsicWidth
        }
    }


    @RecyclerView.Orientation
    private fun getOrientation(parent: RecyclerView): Int {
        if (parent.layoutManager is LinearLayoutManager)
            return (parent.layoutManager as LinearLayoutManager).orientation

        else throw IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.")
    }


    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            return
        }
        val isVertical = getOrientation(parent) == RecyclerView.VERTICAL
        val childCount = parent.childCount

        //	Get starting size (widthOrHeight)
        var left = 0
        var right = 0
        var top = 0
        var bottom = 0
        // Vertical dividers span the parent's width between paddings; horizontal ones span its
        // height.
        val widthOrHeight: Int =
                if (isVertical)	{
                    left = parent.paddingLeft
                    right = parent.width - parent.paddingRight
                    divider!!.intrinsicHeight
                }	else {
                    top = parent.paddingTop
                    bottom = parent.height - parent.paddingBottom
                    divider!!.intrinsicWidth
                }
        //	  Start from SECOND View. FIRST is not decorated.
        //	  Decorate also parts of scrolled views that has gone up/left from top/left of parent margin
        for (i in 1 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (isVertical) {
                // The divider ends at the child's top margin edge, e.g. child.top 100, margin 4,
                // height 2 gives top 94, bottom 96.
                top = child.top - params.topMargin - widthOrHeight
                bottom = top + widthOrHeight
            } else{
                left = child.left - params.leftMargin - widthOrHeight
                right = left + widthOrHeight
            }
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(canvas)
        }
    }
}
