/*
 * Runs once, after the first layout pass of the RouteMapView's map container. It sizes the map and
 * pin layers from the measured height and the image's aspect ratio. It then adds origin and
 * destination pins for every revenue station of every line. Pin placement divides by mapWidth, so
 * pins can only be added after this listener has set that value.
 */
package app.routemap2

import android.util.Log
import android.view.ViewTreeObserver

internal class MapLayoutListener(private val owner: RouteMapView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Fit the map to the measured height while keeping the image's aspect ratio
        owner.mapHeight = owner.relMap.measuredHeight.toFloat()
        // Example: a measured height of 1000 and an image of 2000 x 1000 give a map width of 1000
        // * (2000 / 1000) = 2000.
        owner.mapWidth = owner.mapHeight * (owner.imageWidth / owner.imageHeight)

        // Unregistering itself makes the sizing and pin adding happen only once; otherwise every
        // later layout pass would add another set of pins.
        owner.relMap.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val params = owner.relMap.layoutParams
        params.height = Math.round(owner.mapHeight)
        params.width = Math.round(owner.mapWidth)

        // The pin layer gets the same size as the map, so pin margins and map coordinates share
        // one space.
        val params1 = owner.rllPin.layoutParams
        params1.height = Math.round(owner.mapHeight)
        params1.width = Math.round(owner.mapWidth)

        for (lline in owner.routesModel.linelist.indices) {
            val line = owner.routesModel.linelist[lline]!!
            line.stationlist?.let { stations ->
                for (s in stations) {
                    // A station with a null pinX or pinY throws from the !! and is only logged, so
                    // the remaining stations still get pins.
                    try {
                        // Each revenue station gets two stacked views, an origin pin and then a
                        // destination pin, both placed at the same point.
                        if (s.isRevenue) {
                            RouteMapView.addOriginPin(
                                owner,
                                owner.imageWidth,
                                s.pinX!!.toFloat(),
                                s.pinY!!.toFloat(),
                                s
                            )
                            RouteMapView.addDestinationPin(
                                owner,
                                owner.imageWidth,
                                s.pinX!!.toFloat(),
                                s.pinY!!.toFloat(),
                                s
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("Exception", e.toString())
                    }
                }
            }
        }


    }


}
