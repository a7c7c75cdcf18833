/*
 * Shows a route map image inside a ZoomView and lays out tappable station pins over it. The
 * constructor loads the image and clears any old pins. It registers a MapLayoutListener and puts
 * the zoom view into mapZoom. That listener later fills mapHeight and mapWidth and calls the two
 * companion functions, which turn image coordinates into map coordinates and add one pin view per
 * call to rllPin. Pin images and taps depend on the global route selection held in ApiUrls.
 */
package app.routemap2

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import app.adapter2.ListClickListener
import app.callback.ItemClickListener
import app.journey.StationClickListener
import logging.Logger
import util.ApiUrls
import utils.ImageUtils
import com.bumptech.glide.Glide
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel
import pl.polidea.view.ZoomView
import com.bumptech.glide.load.engine.DiskCacheStrategy

class RouteMapView(val activity: Activity, val routesModel: RoutesModel, val imgMap: ImageView, val relMap: RelativeLayout, val zoomView: ZoomView, val mapZoom: RelativeLayout, val rllPin: RelativeLayout, val onItemClickListener: StationClickListener) {
    /**
     * imageWidth and imageHeight hold the source image size in pixels. mapHeight and mapWidth stay
     * 0 until MapLayoutListener runs.
     */
    var imageHeight: Float = 0.toFloat()
    var imageWidth: Float = 0.toFloat()
    var mapHeight: Float = 0.toFloat()
    var mapWidth: Float = 0.toFloat()

    init {
        // A RoutesModel without a map throws here, before anything is shown.
        val mapModel = routesModel.map!!
        imageWidth = mapModel.img_width.toFloat()
        imageHeight = mapModel.img_height.toFloat()
        // The bitmap is cached on disk but kept out of Glide's memory cache.
        Glide.with(activity).asBitmap().load(mapModel.stationMap).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imgMap)

        // Clears pins left in a reused pin layer, so a new route does not show stale ones.
        if (rllPin.childCount > 0) {
            rllPin.removeAllViews()
            rllPin.removeAllViewsInLayout()
            rllPin.invalidate()
            rllPin.requestLayout()
            rllPin.refreshDrawableState()

            rllPin.bringToFront()
        }

        // Resets the pin layer to wrap content; MapLayoutListener later sets its width and height
        // to the map size.
        val parms = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        rllPin.layoutParams = parms

        relMap.viewTreeObserver.addOnGlobalLayoutListener(
            MapLayoutListener(
                this
            )
        )

        // When mapZoom is attached to a parent, its children are removed first, so only this zoom
        // view remains inside it.
        if (mapZoom.parent != null) {
            mapZoom.removeAllViews()
        }
        mapZoom.addView(zoomView)

        // Requests a layout pass, which is what triggers the listener registered above.
        relMap.requestLayout()
        relMap.invalidate()
    }

    companion object {
        @JvmStatic
        fun addOriginPin(
            routeMapView: RouteMapView,
            mapImageDimension: Float,
            alongMapWidth: Float,
            alongMapHeight: Float,
            station: StationListModel
        ) {
            // Convert image coordinates to coordinates on the scaled map
            val ratio = mapImageDimension / routeMapView.mapWidth
            val orgAlongMapWidth = alongMapWidth / ratio
            val orgAlongMapHeight = alongMapHeight / ratio

            // Each call zooms toward its own pin, so the last pin added decides where the view
            // ends up.
            routeMapView.zoomView.smoothZoomTo(0.5f, orgAlongMapWidth, orgAlongMapHeight)
            val mapX = Math.round(orgAlongMapWidth)
            val mapY = Math.round(orgAlongMapHeight)


            // A 25 dp and a 20 dp size, converted to pixels; the view is width x width, and height
            // is used only to offset it.
            var width = ImageUtils.dpToPx(routeMapView.activity, 25f).toInt()
            var height = ImageUtils.dpToPx(routeMapView.activity, 20f).toInt()


            val inflater = LayoutInflater.from(routeMapView.activity)
            val layout = inflater.inflate(R.layout.layout_point, null)
            val imgPoint = layout.findViewById<ImageView>(R.id.imgPoint)
            imgPoint.contentDescription = station.stationName_TH

            //set origin image
            var originImage = R.mipmap.img_pin_transparent
            // The colored pin is used only when a route is selected and this station's code
            // matches the selected origin.
            if (ApiUrls.routeSelected && ApiUrls.originModel?.stationCode == station.stationCode) {
                originImage = R.mipmap.img_pin_transparent

                val animation: Animation = AlphaAnimation(1.0f, 0.0f)
                animation.duration = 500

                animation.interpolator = LinearInterpolator()
                animation.repeatCount = Animation.INFINITE
                animation.repeatMode = Animation.REVERSE

                Logger.log("chacn station from  #" + station.stationName_TH)
                // Line "BLL" gets the blue pin; any other line value, including null, gets the
                // purple one.
                originImage =
                    if (station.line.equals("BLL")) R.drawable.img_pin_origin_blue_line else R.drawable.img_pin_origin_purple_line
                width = ImageUtils.dpToPx(routeMapView.activity, 25f).toInt()
                height = ImageUtils.dpToPx(routeMapView.activity, 20f).toInt()

            }

            imgPoint.setImageResource(originImage)

            // The origin pin uses ListClickListener with the value 3, while the destination pin
            // uses ItemClickListener with 5.
            imgPoint.setOnClickListener(
                ListClickListener(
                    routeMapView, station, 3
                )
            )


            val paramImage = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams(
                    width, width
                )
            )
            // Example at density 2: width 50 px and height 40 px, so a point at (400, 200) gets
            // margins of 380 and 160; the 20 is in raw pixels.
            paramImage.setMargins(mapX - height + 20, mapY - height, 0, 0)
            layout.layoutParams = paramImage
            routeMapView.rllPin.addView(layout)
        }

        @JvmStatic
        fun addDestinationPin(
            routeMapView: RouteMapView,
            mapImageDimension: Float,
            alongMapWidth: Float,
            alongMapHeight: Float,
            station: StationListModel
        ) {
            // Same conversion as for the origin pin, using the same ratio.
            val ratio = mapImageDimension / routeMapView.mapWidth
            val orgAlongMapWidth = alongMapWidth / ratio
            val orgAlongMapHeight = alongMapHeight / ratio


            routeMapView.zoomView.smoothZoomTo(0.5f, orgAlongMapWidth, orgAlongMapHeight)
            val mapX = Math.round(orgAlongMapWidth)
            val mapY = Math.round(orgAlongMapHeight)

            var width = ImageUtils.dpToPx(routeMapView.activity, 25f).toInt()
            var height = ImageUtils.dpToPx(routeMapView.activity, 20f).toInt()

            val inflater = LayoutInflater.from(routeMapView.activity)
            val layout = inflater.inflate(R.layout.layout_point, null)

            val imgPoint = layout.findViewById<ImageView>(R.id.imgPoint)

            var desImg = R.mipmap.img_pin_transparent
            imgPoint.contentDescription = station.stationName_TH
            // The destination image is chosen only when a route is selected and this station's
            // code matches the selected destination.
            if (ApiUrls.routeSelected) {
                if (ApiUrls.destinationModel?.stationCode == station.stationCode) {

                    desImg = R.mipmap.img_pin_transparent

                    width = ImageUtils.dpToPx(routeMapView.activity, 25f).toInt()
                    height = ImageUtils.dpToPx(routeMapView.activity, 20f).toInt()

                    val animation: Animation = AlphaAnimation(1.0f, 0.0f)
                    animation.duration = 500

                    animation.interpolator = LinearInterpolator()
                    animation.repeatCount = Animation.INFINITE
                    animation.repeatMode = Animation.REVERSE

                    Logger.log("chacn station to  #" + station.stationName_TH)

                    desImg =
                        if (station.line.equals("BLL")) R.drawable.img_pin_destination_blue_line else R.drawable.img_pin_destination_purple_line
                }
            }

            // This view is added after the station's origin pin, so it draws on top of it at the
            // same point.
            imgPoint.setImageResource(desImg)


            imgPoint.setOnClickListener(
                ItemClickListener(
                    routeMapView, station, 5
                )
            )

            val paramImage = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams(
                    width, width
                )
            )
            paramImage.setMargins(mapX - height + 20, mapY - height, 0, 0)
            layout.layoutParams = paramImage
            // Margins and size follow the same arithmetic as the origin pin.
            routeMapView.rllPin.addView(layout)
        }
    }
}
