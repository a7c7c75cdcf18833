/*
 * Dispatches one RxJava Consumer callback to one of three behaviours chosen by the kind given at
 * construction, casting the untyped target and value to match. Kind 0 stores a picked destination
 * on a JourneyFragment, mirrors it into ApiUrls, writes its label and asks the fragment to refresh
 * route selection. Kind 1 refreshes a BrivoLioFragment's tabs and web view after a successful
 * load. Any other kind schedules a DocumentUploader refresh. A target of the wrong type for its
 * kind fails the cast.
 */
package app.journey

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import util.ApiUrls
import logging.Logger
import app.passport.DocumentUploader
import app.state.LoadState
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.journey.model.DestinationModel
import com.dordatro.mrt_app.ui.brivolio.BrivoLioFragment
import io.reactivex.functions.Consumer

class DestinationResultConsumer(
    private val target: Any,
    private val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as JourneyFragment
                val destination = value as DestinationModel?

                destination?.let {
                    Logger.log("destination")
                    fragment.destination = it

                    ApiUrls.routeSelected = true
                    ApiUrls.destinationModel = it

                    // Landmark and around-to destinations show the landmark name and every other
                    // destination shows the station name, each followed by the station code
                    // through the same format string.
                    if (it.isLandmark!! || it.isAroundTo!!) {
                        (fragment.findCachedView(R.id.txtJourneyDestination) as TextView).text = String.format(
                            fragment.context!!.getString(R.string.journey_search_route_select_station),
                            it.toLandmarkName,
                            it.stationCode
                        )
                    } else {
                        (fragment.findCachedView(R.id.txtJourneyDestination) as TextView).text = String.format(
                            fragment.context!!.getString(R.string.journey_search_route_select_station),
                            it.stationName,
                            it.stationCode
                        )
                    }

                    fragment.updateRouteSelection()
                }
            }
            1 -> {
                val fragment = target as BrivoLioFragment
                val loadState = value as LoadState?

                if (loadState != null) {
                    val success = loadState.success
                    if (success) {
                        fragment.updateTabs()
                        fragment.loadWebView()
                    }
                }
            }
            else -> {
                // Any kind other than 0 or 1 reaches this branch, for example 2 or -1; the refresh
                // is posted 100 ms later on the main looper, so it runs on the UI thread.
                val uploader = target as DocumentUploader
                val success = value as Boolean?
                Handler(Looper.getMainLooper()).postDelayed({ uploader.refresh() }, 100L)
            }
        }
    }
}
