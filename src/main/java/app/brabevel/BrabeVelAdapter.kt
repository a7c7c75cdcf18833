/*
 * Binds rows of a RecyclerView list that uses the view_item_menu_around_type layout. Only
 * TypeAroundViewModel items with view type 0 are filled in: an optional icon loaded through Glide,
 * a title, a click listener, and a background chosen by the item's isSelect flag. The view type
 * comes from the presenter returned by createPresenter, which is a BrabeVelDelegate wrapping this
 * adapter.
 */
package app.brabevel

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BaseAdapter
import app.adapter3.BindingFactory
import app.callback.ItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.around.model.viewmodel.TypeAroundViewModel

class BrabeVelAdapter : BaseAdapter<Any>(R.layout.view_item_menu_around_type) {

    override fun createPresenter(): BindingFactory {
        return BrabeVelDelegate(this)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, items: BaseItem, position: Int) {
        // Any other item type returns at once, so the recycled row keeps whatever the previous
        // binding left in it.
        if (items !is TypeAroundViewModel) return
        val view = holder.itemView
        // Only view type 0 has a branch, so rows of any other type get no binding here.
        when (presenter.getItemViewType(position)) {
            0 -> {
                // A null or empty icon string hides the image instead of loading it.
                if (!items.icon.isNullOrEmpty()) {
                    view.findViewById<ImageView>(R.id.imgIcon).visibility = View.VISIBLE
                    Glide.with(view.context).load(items.icon!!).apply(RequestOptions()).into(view.findViewById<ImageView>(R.id.imgIcon))
                } else
                    view.findViewById<ImageView>(R.id.imgIcon).visibility = View.GONE

                view.findViewById<TextView>(R.id.txtTitle).text = items.title

                // The listener is built with this adapter, the bound item and the value 1.
                view.setOnClickListener(ItemClickListener(this, items, 1))
                val isSelect = items.isSelect
                // A selected item gets the blue gradient background and an unselected one the dark
                // grey one; both cases set it, so recycled rows never keep a stale highlight.
                view.findViewById<LinearLayout>(R.id.llTypeLandmark)
                        .setBackgroundResource(if (isSelect) R.drawable.shape_rounded_rect_bg_blue_gradient else R.drawable.shape_rounded_rect_bg_dark_grey)
            }
        }
    }

}
