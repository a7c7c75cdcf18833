/*
 * Holds a journey data source and a presenter slot that stays null until assigned, which the
 * handlers in this package read with !!.
 */
package app.journey

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.ui.journey.route.JourneyPresenter

class JourneyComponent(context: Context, apiService: RetrofitService) {
    var dataSource = JourneyDataSource(context, apiService)
    var presenter: JourneyPresenter? = null
}
