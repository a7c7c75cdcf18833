/*
 * Backs a RecyclerView adapter with a presenter that is built lazily on first use. Item count,
 * view types and each list change made here are forwarded to it, so the presenter holds the rows.
 */
package app.adapter3

import androidx.recyclerview.widget.RecyclerView
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.base.model.ProgressBarItem
import listener.ItemsView

abstract class BaseListAdapter<P: BindingFactory> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterContract {

  val presenter by lazy { createPresenter() }

  abstract fun createPresenter(): P
  lateinit var onItemClickListener: ItemsView

  override fun getItemCount(): Int = presenter.itemCount

  override fun getItemViewType(position: Int): Int = presenter.getItemViewType(position)

    fun addItems(items: List<BaseItem>) {
        presenter.addItems(items)
    }

  fun showProgress() {
    presenter.addItem(ProgressBarItem())
  }

  fun clearItems() = presenter.clearItems()

  /**
   * Pairs with showProgress: removes whatever row sits at the presenter's last index, progress row
   * or not.
   */
  fun removeLastItem() {
    presenter.removeItem(presenter.lastIndex)
  }
}
