package app.around2

import android.util.Log
import io.reactivex.functions.Consumer
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel

/**
 * Unchecked cast to List<BrabeVelViewModel>; element types are not verified until items are
 * read.
 */
class ListConsumer(private val callback: Function1<List<BrabeVelViewModel>, Unit>, private val flag: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when(flag) {
            0 ->{
                val model = value as List<BrabeVelViewModel>
                // Flag 0 also logs the list before passing it on; any other flag just passes it
                // on.
                Log.e("aroundList", value.toString())
                callback(model)
            }
            else -> callback(value as List<BrabeVelViewModel>)
        }
    }
}
