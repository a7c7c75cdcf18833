/*
 * Turns the result of a journey plan request into the next screen or an error, reaching the view
 * through the component's presenter. On success with more than one plan it hides progress and
 * opens OptionJourneyActivity with every plan and the fare rates. With exactly one plan it opens
 * RouteDetailActivity with that plan. An empty plan list shows the no-train-in-service message,
 * and a failure shows the given error text. The presenter and its view must be set before invoke
 * runs.
 */
package app.journey

import android.content.Intent
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.data.model.JourneyModel
import com.dordatro.mrt_app.ui.journey.model.FarerateModel
import com.dordatro.mrt_app.ui.journey.model.PlanListtModel
import com.dordatro.mrt_app.ui.journey.search.detail.RouteDetailActivity
import com.dordatro.mrt_app.ui.journey.search.option.OptionJourneyActivity
import kotlin.jvm.internal.Lambda

class JourneyPlanHandler(private val component: JourneyComponent) :
    Lambda<Unit>(3), Function3<JourneyModel, String, Boolean, Unit> {

    override fun invoke(journey: JourneyModel, errorMessage: String, success: Boolean) {
        val presenter = component.presenter!!
        if (success) {
            if (journey.planlist!!.isNotEmpty()) {
                val view = presenter.view!!
                view.progress.hide()
                val size = journey.planlist!!.size
                val host = view.fragmentSwitcher!!
                // For example, three plans go to the options screen, while a single plan goes
                // straight to route detail.
                if (size > 1) {
                    val planList = journey.planlist!!
                    val farerateList = journey.farerate
                    val intent = Intent(host.activity, OptionJourneyActivity::class.java)
                    // Intent has no putExtra overload for a plain List, so the plans and fare
                    // rates are copied into ArrayLists first.
                    intent.putExtra("extra_plan_list", ArrayList<PlanListtModel>().apply { addAll(planList) })
                    intent.putExtra("extra_fare_rate", ArrayList<FarerateModel>().apply { addAll(farerateList) })
                    host.activity.startActivity(intent)
                } else {
                    val plan = journey.planlist?.firstOrNull()!!
                    val farerateList = journey.farerate
                    val intent = Intent(host.activity, RouteDetailActivity::class.java)
                    intent.putExtra("planList", plan)
                    intent.putExtra("farerate", ArrayList<FarerateModel>().apply { addAll(farerateList) })
                    host.activity.startActivity(intent)
                }
            } else {
                presenter.view!!.showError(presenter.context.getString(R.string.no_train_in_service))
            }
        } else {
            presenter.view!!.showError(errorMessage)
        }
    }
}
