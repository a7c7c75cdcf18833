package app.adapter2

import android.view.View
import app.callback.AroundRecommendAdapter
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel

/**
 * Hands a tapped button's item on by type: type 1 is the Go button of a recommended landmark card,
 * passed to the AroundRecommendAdapter's listener (nothing happens while it has none).
 */
class ListClickListener(private val owner: Any, private val item: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            1 -> (owner as AroundRecommendAdapter).listener?.onItemClick(item as BrabeVelViewModel)
        }
    }
}
