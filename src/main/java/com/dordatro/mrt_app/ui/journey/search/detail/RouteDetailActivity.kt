/*
 * Builds the journey detail as a stack of inflated rows: setupViews links a presenter and an
 * interactor to this activity, then passes every leg of the plan to the presenter.
 * bindOriginalRoute and bindDestinationRoute each inflate one row, fill its shared station parts
 * through bindStation and append it to llRouteDetail, so rows appear in call order. Only one
 * origin row, the interchange, gets a collapsible station list.
 */
package com.dordatro.mrt_app.ui.journey.search.detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.callback.RouteItemClickListener
import app.model2.RouteDestinationViewModel
import app.model2.RouteOriginViewModel
import app.support.ListConverter
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.journey.model.PlanListtModel
import expand.ExpandHolder

/**
 * Route detail of one journey plan (extra "planList"): for each leg the station
 * where it starts, with its platform and the stations passed, then the station where it ends. The
 * leg after the interchange is the view viewRouteInterChange2; its station list opens and closes
 * with its arrow.
 */
class RouteDetailActivity : BaseActivity() {

    /**
     * Assigned in setupViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var interactor: RouteDetailInteractor

    override fun getLayoutId(): Int = R.layout.activity_route_detail

    override fun setupViews() {
        setToolbarTitle(getString(R.string.journey))

        val presenter = RouteDetailPresenter(this)
        // Both links are made before any leg is shown, so the presenter can reach this screen from
        // its first call.
        interactor = RouteDetailInteractor(this).apply { this.presenter = presenter }
        presenter.view = this

        // Without a plan extra, setup stops here and no rows are added.
        val plan = intent.getParcelableExtra<PlanListtModel>("planList") ?: return
        // Legs go in route order, and each leg's two calls finish before the next leg starts.
        plan.journey.route.forEach { route ->
            presenter.showRouteDetail(route)
            presenter.showRoute(route)
        }
    }

    fun bindOriginalRoute(route: RouteOriginViewModel) {
        val container = findViewById<LinearLayout>(R.id.llRouteDetail)
        val view = layoutInflater.inflate(R.layout.view_route_origin, container, false)
        bindStation(view, route.imgStation, route.stationName, route.stationCode, route.backgroundStationCode, route.color)
        view.findViewById<TextView>(R.id.txtPlatform).apply {
            text = route.platform
            // isNullOrEmpty hides the platform line for both null and empty values.
            visibility = if (route.platform.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.txtTotalStation).text = route.totalStation

        val stations = view.findViewById<RecyclerView>(R.id.rvRouteTotalStation2)
        stations.layoutManager = LinearLayoutManager(this)
        stations.adapter = StationBetweenAdapter().apply { addItems(ListConverter.convert(route.stationbetween)) }

        val arrow = view.findViewById<ImageView>(R.id.imgTravelingStation2)
        // The first leg shows its stations; the next one is the interchange section, closed until
        // its arrow is tapped.
        if (container.childCount == 0 || findViewById<View>(R.id.viewRouteInterChange2) != null) {
            // findViewById searches only the attached hierarchy, which does not yet hold this row;
            // so the first origin row and every row after the interchange keep their list open
            // with no arrow.
            arrow.visibility = View.GONE
        } else {
            // Example with three origin rows: the first finds childCount 0; the second finds
            // earlier rows but no interchange, so it takes this id; the third finds the id. Only
            // one row is ever the interchange.
            view.id = R.id.viewRouteInterChange2
            // Starts hidden to match ExpandHolder's initial closed state.
            stations.visibility = View.GONE
            arrow.setOnClickListener(RouteItemClickListener(ExpandHolder(), this, 6))
        }
        // Added only after the checks, so childCount and the id search see earlier rows alone.
        container.addView(view)
    }

    fun bindDestinationRoute(route: RouteDestinationViewModel) {
        val container = findViewById<LinearLayout>(R.id.llRouteDetail)
        val view = layoutInflater.inflate(R.layout.view_route_destination, container, false)
        bindStation(view, route.imgStation, route.stationName, route.stationCode, route.backgroundStationCode, route.color)
        view.findViewById<TextView>(R.id.txtLandmark).apply {
            text = route.toLandmark
            visibility = if (route.toLandmark.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.txtExit).apply {
            text = route.exti
            visibility = if (route.exti.isEmpty()) View.GONE else View.VISIBLE
        }
        container.addView(view)
    }

    // Icon, name in the line colour and code on the line badge of one station row.
    private fun bindStation(view: View, icon: Int?, name: String, code: String, badge: Int?, color: Int?) {
        // A null icon, colour or badge leaves the layout's default in place instead of clearing
        // it.
        icon?.let { view.findViewById<ImageView>(R.id.imgStation).setImageResource(it) }
        view.findViewById<TextView>(R.id.txtStationName).apply {
            text = name
            // color is a colour resource id, resolved against this context's theme.
            color?.let { setTextColor(ContextCompat.getColor(context, it)) }
        }
        view.findViewById<TextView>(R.id.txtStationCode).apply {
            text = code
            badge?.let { setBackgroundResource(it) }
        }
    }
}
