/*
 * Binds one landmark category row per item, and only for items that are NewCategorylistModel. The
 * icon is loaded with Glide into imgIcon and the title is set from the model. The background is
 * chosen from isSelect. The click listener it attaches carries both this adapter and the item, so
 * a tap is routed back through the adapter together with the row's model. Rows of other BaseItem
 * types are left as their holder already shows them.
 */
package app.landmark

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BindingFactory
import app.callback.RouteItemClickListener
import app.callbacks.AdapterDelegate
import app.callbacks.BaseAdapter
import com.bumptech.glide.Glide
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.journey.model.NewCategorylistModel

/**
 * The landmark category chips: icon (hidden when empty), title and a highlighted background for
 * the selected category; a tap goes to onItemClickListener.
 */
class LandmarkMenuAdapter : BaseAdapter<Any>(R.layout.view_item_menu_around_type) {

    /**
     * The delegate is an empty AdapterDelegate subclass bound to this adapter, so all of its
     * behaviour comes from AdapterDelegate.
     */
    override fun createPresenter(): BindingFactory = object : AdapterDelegate<Any>(this) {}

    override fun bindItem(holder: RecyclerView.ViewHolder, item: BaseItem, position: Int) {
        if (item !is NewCategorylistModel) return
        val view = holder.itemView
        // Visibility is set in both branches because holders are recycled: a row whose icon was
        // hidden may be reused for an item that has one.
        if (item.category_Icon != "") {
            view.findViewById<ImageView>(R.id.imgIcon).visibility = View.VISIBLE
            Glide.with(view.context).load(item.category_Icon).into(view.findViewById<ImageView>(R.id.imgIcon))
        } else
            view.findViewById<ImageView>(R.id.imgIcon).visibility = View.GONE
        view.findViewById<TextView>(R.id.txtTitle).text = item.category_Title
        view.setOnClickListener(RouteItemClickListener(this, item, 7))
        // The background is set on every bind for the same reason, so a recycled row never keeps
        // an earlier item's selected look.
        view.findViewById<LinearLayout>(R.id.llTypeLandmark)
            .setBackgroundResource(if (item.isSelect) R.drawable.shape_rounded_rect_bg_blue_gradient else R.drawable.shape_rounded_rect_bg_dark_grey)
    }
}
