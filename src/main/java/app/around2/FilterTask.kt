package app.around2

import app.topup.TopUpState
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.dordatro.mrt_app.ui.journey.model.NewLandmarkListModel
import java.util.concurrent.Callable

/**
 * Runs one of two keyword filters off the caller's thread; flag picks which, and the casts throw
 * ClassCastException if owners do not match.
 */
class FilterTask(
    private val owner1: Any,
    private val keySearch: String,
    private val owner2: List<Any>,
    private val flag: Int
) : Callable<Any> {
    override fun call(): Any {
        return when (flag) {
            // flag 0 expects an AroundCategoryController and a list of BrabeVelViewModel; any
            // other flag expects a TopUpState and landmark list.
            0 -> (owner1 as AroundCategoryController).filter(
                keySearch,
                owner2 as List<BrabeVelViewModel>
            )
            else -> (owner1 as TopUpState).filterLandmarks(keySearch, owner2 as List<NewLandmarkListModel>)
        }
    }


}
