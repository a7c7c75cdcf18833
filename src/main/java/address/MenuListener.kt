/*
 * owner must be a BrivoLioFragment2, or the cast in onChanged throws ClassCastException.
 */
package address

import androidx.lifecycle.Observer
import brivolio.BrivoLioFragment2
import com.dordatro.mrt_app.ui.brasavio.model.GetObjectiveModel

/**
 * Observer of the objective list on the member profile page (BrivoLioFragment2, kind 3): shows the
 * objectives in the page's objective list.
 */
class MenuListener(private val owner: Any, private val kind: Int) : Observer<GetObjectiveModel> {
    override fun onChanged(result: GetObjectiveModel?) {
        val adapter = (owner as BrivoLioFragment2).adapterObjective
        // Clearing before adding replaces the old objectives. A null result or a null list leaves
        // the list empty.
        adapter.clearItems()
        adapter.addItems(result?.objectivelist.orEmpty())
    }
}
