/*
 * An ItemDecoration that offsets each card's right edge.
 */
package app.base

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dordatro.mrt_app.R

/**
 * Spacing of a horizontal card row: a gap of around_card_spacing after every card but the last.
 */
class MenuValueListener(activity: Activity) : RecyclerView.ItemDecoration() {

    /**
     * The spacing is read from resources in pixels, once at construction.
     */
    private val spacing = activity.resources.getDimensionPixelSize(R.dimen.around_card_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the right edge gets space. For example, with 3 cards the gaps fall after positions
        // 0 and 1, and position 2 gets 0.
        outRect.right = if (parent.getChildAdapterPosition(view) != state.itemCount - 1) spacing else 0
    }
}
