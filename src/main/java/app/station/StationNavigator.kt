/*
 * Holds the host activity and the route dialog last shown.
 */
package app.station

import android.app.Activity
import address.RouteInfoDialog

class StationNavigator(val activity: Activity) {

    internal var dialogFragment: RouteInfoDialog? = null

}
