package app.ui.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * Base RecyclerView holder that also implements LayoutContainer, so subclasses supply
 * containerView; it keeps the item view's context.
 */
abstract class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), LayoutContainer {

    private val context: Context = itemView.context

}
