/*
 * Handles a routes request result. On success it stores the RoutesModel on the presenter's view
 * and shows a new RouteMapFragment, passing the routes and the view's current origin and
 * destination as parcelable arguments. On failure it shows the error text. The presenter and view
 * must be set, and a successful call needs a non-null model.
 */
package app.journey

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.routemap2.RouteMapFragment
import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel
import kotlin.jvm.internal.Lambda

class RoutesResultHandler(private val component: JourneyComponent) :
    Lambda<Unit>(3), Function3<RoutesModel?, String, Boolean, Unit> {

    override fun invoke(model: RoutesModel?, errorMessage: String, success: Boolean) {
        val presenter = component.presenter!!
        if (success) {
            val view = presenter.view!!
            val routesModel = model!!
            view.routesModel = routesModel
            val host = view.fragmentSwitcher!!
            val manager = view.childFragmentManager
            val origin = view.origin
            val destination = view.destination
            val fragment: Fragment = RouteMapFragment()
            val bundle = Bundle()
            bundle.putParcelable("routesModel", routesModel)
            bundle.putParcelable("key_origin", origin)
            bundle.putParcelable("key_destination", destination)
            fragment.arguments = bundle
            // The host replaces whatever map fragment is in the container, so each success shows
            // only the latest routes.
            host.showFragment(manager, fragment)
        } else {
            presenter.view!!.showError(errorMessage)
        }
    }
}
