package app.util

import android.app.Activity
import android.content.Intent
import com.dordatro.mrt_app.ui.journey.model.FarerateModel
import com.dordatro.mrt_app.ui.journey.model.PlanListtModel
import com.dordatro.mrt_app.ui.journey.search.detail.RouteDetailActivity

/**
 * Wraps an Activity so it can be passed as a single holder object.
 */
class ActivityHolder(val activity: Activity) {

    /**
     * Opens the detail screen of one plan, with the same extras JourneyPlanHandler gives it.
     */
    fun showRouteDetail(plan: PlanListtModel, fareRates: List<FarerateModel>) {
        val intent = Intent(activity, RouteDetailActivity::class.java)
        intent.putExtra("planList", plan)
        intent.putExtra("farerate", ArrayList<FarerateModel>().apply { addAll(fareRates) })
        activity.startActivity(intent)
    }
}
