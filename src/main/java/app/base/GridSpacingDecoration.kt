/*
 * Sets item offsets for a RecyclerView, with the spanCount field choosing a spacing rule rather
 * than giving a column count. Modes 2 and 3 read the real column count from the attached
 * GridLayoutManager.
 */
package app.base

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(val spacing: Int, val spanCount: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildViewHolder(view).adapterPosition
        val totalCount = state.itemCount
        // No offsets are set when no layout manager is attached.
        parent.layoutManager?.let {
            when (spanCount) {
                0 -> {
                    // Mode 0 puts spacing to the right of every item but the last, as in a
                    // horizontal row.
                    outRect.right = if (position != totalCount - 1) spacing else 0
                }
                1 -> {
                    outRect.bottom = spacing
                }
                2 -> {
                    // The cast throws ClassCastException unless the layout manager is a
                    // GridLayoutManager.
                    val layoutManager = (it as GridLayoutManager)
                    val column: Int = position % layoutManager.spanCount
                    // Every cell gets left and top spacing. Only the last column also gets right
                    // spacing, so the grid has even outer edges.
                    outRect.left = spacing
                    outRect.right =
                        if (column == layoutManager.spanCount - 1) spacing else 0
                    outRect.top = spacing
                    // Bottom spacing goes to the row numbered totalCount / columns - 1. With 9
                    // items in 3 columns that is row 2, positions 6 to 8.
                    outRect.bottom = if (position / layoutManager.spanCount == totalCount / layoutManager.spanCount - 1) spacing else 0
                }
                3 -> {
                    val layoutManager = (it as GridLayoutManager)
                    outRect.top = spacing
                    outRect.bottom = if (position / layoutManager.spanCount == totalCount / layoutManager.spanCount - 1) spacing else 0
                }
                4 -> {
                    // With half on each side, neighbouring items end up a full spacing apart.
                    outRect.left = spacing / 2
                    outRect.right = spacing / 2
                }
                else -> {

                }
            }

        }
    }
}
