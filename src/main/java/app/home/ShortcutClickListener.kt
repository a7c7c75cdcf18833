/*
 * Handles clicks on two home-screen shortcuts by starting an activity from the navigator's
 * activity, picked by kind. Kind 0 opens IxdaDexActivity with the type extra "metro_mall". Any
 * other kind opens AroundActivity with the landmark list that HomeLoader stored in brabeVelList.
 */
package app.home

import android.content.Intent
import android.view.View
import com.dordatro.mrt_app.ui.around.AroundActivity
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.dordatro.mrt_app.ui.ixdadex.IxdaDexActivity

class ShortcutClickListener(
    private val owner: HomeFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = owner
                val navigator = fragment.navigator!!
                val intent = Intent(navigator.activity, IxdaDexActivity::class.java)
                intent.putExtra("type", "metro_mall")
                navigator.activity.startActivity(intent)
            }

            else -> {
                val fragment = owner
                val navigator = fragment.navigator!!
                // brabeVelList is set only after a homepage with landmarks has loaded; before
                // that, this line throws.
                val aroundTypes = fragment.brabeVelList!!
                val activity = navigator.activity
                val intent = Intent(navigator.activity, AroundActivity::class.java)
                // The list is copied into an ArrayList because putExtra accepts it as a
                // Serializable, which a plain List is not.
                val list = ArrayList<BrabeVelViewModel>()
                list.addAll(aroundTypes)
                intent.putExtra("extra_around", list)
                activity.startActivity(intent)
            }
        }
    }
}
