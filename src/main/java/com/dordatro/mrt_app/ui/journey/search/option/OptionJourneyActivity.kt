/*
 * Lists the journey plan options passed in through the intent and shows the origin and destination
 * of the first plan in a tab bar. setupViews connects the interactor, presenter and router, and
 * points the presenter's view back at this activity. It then reads the plan and fare extras, fills
 * the RecyclerView adapter, and binds the origin from the first plan's first leg and the
 * destination from its last leg. Tapping a plan sends it, together with the fare rates, to the
 * router.
 */
package com.dordatro.mrt_app.ui.journey.search.option

import adapter.JourneyListAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.ui.journey.model.FarerateModel
import com.dordatro.mrt_app.ui.journey.model.PlanListtModel
import listener.ItemsView
import app.util.ActivityHolder
import app.model2.RouteTabBarViewModel
import app.support.ListConverter

class OptionJourneyActivity : BaseActivity(), ItemsView {

    lateinit var router: ActivityHolder
    lateinit var interactor: OptionJourneyInteractor

    lateinit var journeyListAdapter: JourneyListAdapter

    var planList: MutableList<PlanListtModel> = mutableListOf()
    var fareRates: MutableList<FarerateModel> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_option_journey
    }

    override fun setupViews() {
        val titleText = getString(R.string.journey)
        setToolbarTitle(titleText)

        // These locals shadow the lateinit fields and are copied into them below; onItemClick
        // depends on router being assigned.
        val interactor = OptionJourneyInteractor(this)
        val presenter = OptionJourneyPresenter(this)
        val router = ActivityHolder(this)

        this.interactor = interactor.apply { this.presenter = presenter }
        this.router = router
        // Must run before the binding below, which reaches this activity through
        // interactor.presenter!!.view!!.
        presenter.view = this

        val bundle = intent
        if (bundle != null) {
            // Both extras must be present, because each !! throws when its list is missing.
            planList = bundle.getParcelableArrayListExtra("extra_plan_list")!!
            fareRates = bundle.getParcelableArrayListExtra("extra_fare_rate")!!
        }

        journeyListAdapter = JourneyListAdapter()
        journeyListAdapter.onItemClickListener = this

        findViewById<RecyclerView>(R.id.rvOption).apply {
            layoutManager = LinearLayoutManager(this@OptionJourneyActivity, RecyclerView.VERTICAL, false)
            adapter = journeyListAdapter
        }.also {
            // ListConverter turns the plans into adapter items, and notifyDataSetChanged redraws
            // the list with them.
            journeyListAdapter.addItems(ListConverter.convert(planList))
            journeyListAdapter.notifyDataSetChanged()

            // The plan list and the first plan's route must both be non-empty, or first() throws
            // NoSuchElementException. With a single leg, the origin and the destination come from
            // the same leg.
            val routeList = planList.first().journey.route
            val firstRoute = routeList.first()

            // A non-empty landmark replaces the station name; for example, if flagFromLandmark is
            // "", fromStationName is shown. The code always comes from fromStation.
            val originStation = if(firstRoute.flagFromLandmark != "") firstRoute.flagFromLandmark else firstRoute.fromStationName
            val origin = RouteTabBarViewModel(originStation, firstRoute.fromStation, firstRoute.flagFromExit)
            interactor.presenter!!.view!!.apply {
                bindRouteOriginalStationCode(origin)
            }
            val lastRoute = routeList.last()

            val destinationStation = if(lastRoute.flagToLandmark != "") lastRoute.flagToLandmark else lastRoute.toStationName
            val destination = RouteTabBarViewModel(destinationStation, lastRoute.toStation, lastRoute.flagToExit)
            interactor.presenter!!.view!!.apply {
                bindRouteDestinationStationCode(destination)
            }

        }
    }

    /**
     * Items that are not a PlanListtModel are ignored.
     */
    override fun onItemClick(items: BaseItem) {
        if (items is PlanListtModel) {
            router.showRouteDetail(items, fareRates)
        }
    }

    /**
     * Writes the station name and code into the origin row of the tab bar.
     */
    fun bindRouteOriginalStationCode(tabOriginal: RouteTabBarViewModel) {
        findViewById<TextView>(R.id.txtOrigin).text = tabOriginal.stationName
        findViewById<TextView>(R.id.txtOriginCode).text = tabOriginal.stationCode
        // The exit row is only shown when the origin has an exit
        if (tabOriginal.exit != "") {
            findViewById<TextView>(R.id.txtOriginExit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtOriginExit).text = tabOriginal.exit
        } else {
            findViewById<TextView>(R.id.txtOriginExit).visibility = View.GONE
        }
    }

    /**
     * Writes the station name and code into the destination row of the tab bar.
     */
    fun bindRouteDestinationStationCode(tabDestination: RouteTabBarViewModel) {
        findViewById<TextView>(R.id.txtDestination).text = tabDestination.stationName
        findViewById<TextView>(R.id.txtDestinationCode).text = tabDestination.stationCode
        // The exit row is only shown when the destination has an exit
        if (tabDestination.exit != "") {
            findViewById<TextView>(R.id.txtDestinationExit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtDestinationExit).text = tabDestination.exit
        } else {
            findViewById<TextView>(R.id.txtDestinationExit).visibility = View.GONE
        }
    }
}
