/*
 * Turns the repository's landmark answer into list rows, or shows the empty state when the call
 * failed or returned no landmarks. Each landmark becomes a BrabeVelViewModel whose colour is
 * chosen from its line code. The rows reach the fragment's adapter through the presenter's view,
 * so both presenter and view must be set.
 */
package app.ui.around

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import util.ApiUrls
import app.support.ListConverter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.around.model.LandmarkModel
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel

class AroundListCallback(private val interactor: AroundInteractor) : (Boolean, List<LandmarkModel>, String) -> Unit {

    override fun invoke(
        success: Boolean,
        aroundList: List<LandmarkModel>,
        errorMessage: String
    ) {
        with(interactor.presenter!!) {
            if (success && aroundList.isNotEmpty()) {
                val around = aroundList.map {
                    // position is reassigned for every landmark before its row is built: "BLL"
                    // gives blue and any other line gives purple.
                    position = if (it.line == "BLL") R.color.color_line_blue else R.color.colorPurpleDark
                    // stationName fills two slots, and every row takes the same latitude and
                    // longitude from ApiUrls.
                    BrabeVelViewModel(
                        it.landId,
                        it.stationName,
                        it.stationCode,
                        it.stationName,
                        it.landmarkCover,
                        it.landmarkName,
                        it.exit,
                        position,
                        it.landmarkType,
                        ApiUrls.latitude.toString(),
                        ApiUrls.longitude.toString()
                    )
                }
                view!!.apply {
                    dismissProgress()
                    requireView().findViewById<ConstraintLayout>(R.id.llAroundEmpty).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rvAround).visibility = View.VISIBLE
                    listGoAroundAdapter.addItems(ListConverter.convert(around))
                    listGoAroundAdapter.notifyDataSetChanged()
                }
            } else {
                showEmptyState()
            }
        }
    }

}
