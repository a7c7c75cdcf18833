/*
 * Adapter that shows one row per entry of the menu list in a RecyclerView. Each holder inflates
 * the menu item layout and keeps a reference to its text view. The row count follows the list
 * size, and every row shares one view type, so onBindViewHolder casts each holder to
 * MenuItemHolder.
 */
package app.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.menu.MenuItem
import com.dordatro.mrt_app.R

class MenuAdapter(
        context: Context,
        private val menuItems: List<MenuItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class MenuItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.text)
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.ayp_menu_item, parent, false)
        return MenuItemHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as MenuItemHolder
        // Recycled holders can still carry the listener and text from an earlier position, so both
        // are reset here.
        itemHolder.itemView.setOnClickListener(null)
        itemHolder.titleText.text = null
    }
}
