/*
 * Binds menu rows for the home screen, with MenuItemDelegate as the presenter. Only MenuModel
 * items whose view type is 0 are filled in: the icon loads through Glide, the name is set, and a
 * click listener is attached.
 */
package menu

import app.callbacks.BaseAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.ItemClickListener as ClickCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.home.model.MenuModel
import app.adapter3.BindingFactory as ItemDelegate
import kotlinx.android.synthetic.main.view_item_menu_at_home.view.*

class MenuCardAdapter : BaseAdapter<Any>(R.layout.view_item_menu_at_home) {

    override fun bindItem(holder: RecyclerView.ViewHolder, item: BaseItem, position: Int) {
        if (item is MenuModel) {
            val binding = holder.itemView
            // Items of any other view type, and non-MenuModel items, leave the row as inflated.
            val type = presenter.getItemViewType(position)

            if (type == 0) {
                val requestOptions = RequestOptions()
                val imageView = binding.imgIcon
                val requestBuilder = Glide.with(binding.context).load(item.image)
                // The same logo is used as both placeholder and error image, so a failed or
                // missing image URL still shows it.
                requestBuilder.apply(requestOptions.placeholder(R.mipmap.img_logo_mrt)).error(R.mipmap.img_logo_mrt).into(imageView)
                binding.txtMenu.text = item.name
                // The listener gets this adapter, the item and the constant 2.
                binding.setOnClickListener(ClickCallback(this, item, 2))
            }
        }
    }

    override fun createPresenter(): ItemDelegate {
        return MenuItemDelegate(this)
    }
}
