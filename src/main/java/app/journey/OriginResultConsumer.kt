/*
 * Dispatches one RxJava Consumer callback by the kind given at construction, casting the untyped
 * target and value to match. Kind 0 records a picked origin on a JourneyFragment and in ApiUrls
 * and labels it. Kind 1 shows a throwable's message in an alert built on the data source's
 * context. Kind 2 refreshes a BrivoLioFragment after a successful load. Kind 3 turns a
 * registration reply into a success flag for a callback, and any other kind tells a
 * PassportCallback it has finished.
 */
package app.journey

import android.app.AlertDialog
import android.util.Log
import android.widget.TextView
import address.DialogActions
import util.ApiUrls
import logging.Logger
import app.passportapi.PassportRequest
import app.state.LoadState as RequestState
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.journey.model.OriginModel
import com.dordatro.mrt_app.ui.brivolio.BrivoLioFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class OriginResultConsumer(
    private val target: Any,
    private val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as JourneyFragment
                val origin = value as OriginModel?

                origin?.let {
                    Logger.log("origin")
                    fragment.origin = it

                    ApiUrls.routeSelected = true
                    ApiUrls.originModel = it

                    // Only isLandmark is checked here; a landmark origin shows its landmark name
                    // and any other origin shows its station name, each with the station code.
                    if (it.isLandmark!!) {
                        (fragment.findCachedView(R.id.txtJourneyOrigin) as TextView).text = String.format(
                            fragment.context!!.getString(R.string.journey_search_route_select_station),
                            it.fromLandmarkName,
                            it.stationCode
                        )
                    } else {
                        (fragment.findCachedView(R.id.txtJourneyOrigin) as TextView).text = String.format(
                            fragment.context!!.getString(R.string.journey_search_route_select_station),
                            it.stationName,
                            it.stationCode
                        )
                    }

                    fragment.updateRouteSelection()
                }
            }
            1 -> {
                val dataSource = target as JourneyDataSource
                // The value is cast to a non-null Throwable, so this kind expects an error object
                // every time.
                val throwable = value as Throwable
                throwable.stackTrace

                // A throwable with no message falls back to its string form.
                val message = throwable.message ?: throwable.toString()
                AlertDialog.Builder(dataSource.context)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, DialogActions.okListener)
                    .show()
            }
            2 -> {
                val fragment = target as BrivoLioFragment
                val response = value as RequestState?

                if (response != null) {
                    val success = response.success
                    if (success) {
                        fragment.updateTabs()
                        fragment.loadWebView()
                    }
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val fn = target as (String, Boolean) -> Unit
                val result = value as String?
                Log.e("Register", result)

                // Only the exact reply "Save success" gives true; the three duplicate replies, any
                // other text and a null reply give false, so "Email duplicate" yields false.
                val isSuccessful = result?.let {
                    when (it) {
                        "Email duplicate", "ID Card duplicate", "Engrave ID duplicate" -> false
                        "Save success" -> true
                        else -> false
                    }
                } ?: false

                // The reply must be non-null here, since the !! throws before fn is called.
                fn(result!!, isSuccessful)
            }
            else -> {
                // Kind 4 and every other unmatched kind land here, and onFinished is called
                // whatever the disposable is.
                val uploader = target as PassportRequest.PassportCallback
                val disposable = value as Disposable?
                uploader.onFinished()
            }
        }
    }
}
