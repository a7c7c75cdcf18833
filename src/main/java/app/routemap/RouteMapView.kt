/*
 * Shows a route map image and overlays clickable pins for a journey held in the global ApiUrls
 * state. Construction starts a Glide load; MapBitmapTarget receives the bitmap, and
 * MapLayoutListener then sizes relMap and rllPin to the measured height and calls the three
 * companion functions to add pins. Each of those functions converts bitmap coordinates to view
 * pixels using bitmapWidth and viewWidth, zooms toward the point, inflates a pin, chooses its
 * image and click listener, and adds it to rllPin. The four size fields are the state shared
 * between these steps, so the functions place pins correctly only after the layout pass has set
 * viewWidth.
 */
package app.routemap

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import app.callback.ItemClickListener
import app.callback.RouteItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.journey.model.MapModel
import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel
import app.journey.StationClickListener as HomeNavigator
import app.adapter2.ListClickListener as PinClickListener
import pl.polidea.view.ZoomView
import util.ApiUrls
import utils.ImageUtils

/**
 * Every view passed here is reached by MapBitmapTarget, MapLayoutListener and the marker functions
 * through this instance.
 */
class RouteMapView(val activity: Activity, val routesModel: RoutesModel, val imgMap: ImageView, context: Context, val marker: List<Any>, val relMap: RelativeLayout, val zoomView: ZoomView, val mapZoom: RelativeLayout,
                   val rllPin: RelativeLayout, val onItemClickListener: HomeNavigator) {
    /**
     * Displayed map size in pixels; both fields stay 0 until MapLayoutListener measures relMap.
     */
    var viewHeight: Float = 0.toFloat()
    var viewWidth: Float = 0.toFloat()
    /**
     * Source bitmap size, first taken from the map model in init and later replaced by the loaded
     * bitmap's own size in MapBitmapTarget.
     */
    var bitmapHeight: Float = 0.toFloat()
    var bitmapWidth: Float = 0.toFloat()


    init {
        // Throws if the routes model has no map, so a map is required to build this view.
        val mapModel: MapModel = routesModel.map!!
        bitmapWidth = mapModel.img_width.toFloat()
        bitmapHeight = mapModel.img_height.toFloat()
        // The bitmap is kept in Glide's disk cache but skips its memory cache, so each
        // construction decodes it again; everything after the load happens in MapBitmapTarget's
        // callback.
        Glide.with(activity)
                .asBitmap()
                .load(mapModel.stationMap)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(MapBitmapTarget(this))
        relMap.requestLayout()
        relMap.invalidate()
    }

    companion object {

        /**
         * Adds a pin for an intermediate point of the route. Example: bitmapImageWidth 2000 and
         * viewWidth 1000 give scale 2, so bitmap point (800, 400) lands at view point (400, 200);
         * with density 2, dimenPixel is 50 and halfDimenPixel 40, so the pin box is 50 by 50 with
         * margins left 380 and top 160.
         */
        internal fun addRouteMarker(routeMapView: RouteMapView, bitmapImageWidth: Float, dx: Float, dy: Float, mModel: StationListModel) {
            // Map bitmap coordinates onto the displayed map size
            val scale = (bitmapImageWidth / routeMapView.viewWidth)
            val x = dx / scale
            val y = dy / scale
            // Every marker added asks the zoom view to move to zoom level 0.5 around its own
            // point.
            routeMapView.zoomView.smoothZoomTo(0.5f, x, y)
            val pixelX = Math.round(x)
            val pixelY = Math.round(y)
            var dimenPixel = ImageUtils.dpToPx(routeMapView.activity, 25.0f).toInt()
            var halfDimenPixel = ImageUtils.dpToPx(routeMapView.activity, 20.0f).toInt()
            val pinView = LayoutInflater.from(routeMapView.activity).inflate(R.layout.layout_my_pin, null)
            val imgPoint = pinView.findViewById<View>(R.id.imgPoint) as ImageView
            imgPoint.contentDescription = mModel.stationName_TH
            // When mModel's code matches both the first route's start and the first plan's last
            // route end, the pin is transparent; otherwise its image fades with R.anim.fade_inout,
            // started at once.
            if (ApiUrls.journey!!.planlist!!.first().journey.route.first().fromStation == mModel.stationCode && ApiUrls.journey!!.planlist!!.first().journey.route.last().toStation == mModel.stationCode) {
                imgPoint.setImageResource(R.mipmap.img_pin_transparent)
            } else {
                dimenPixel = ImageUtils.dpToPx(routeMapView.activity, 25.0f).toInt()
                halfDimenPixel = ImageUtils.dpToPx(routeMapView.activity, 20.0f).toInt()
                val anim = AnimationUtils.loadAnimation(imgPoint.context, R.anim.fade_inout)
                imgPoint.startAnimation(anim)
            }
            imgPoint.setOnClickListener(ItemClickListener(routeMapView, mModel, 4))
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams(dimenPixel, dimenPixel))
            params.setMargins(pixelX - halfDimenPixel + 20, pixelY - halfDimenPixel, 0, 0)
            pinView.layoutParams = params
            routeMapView.rllPin.addView(pinView)
        }

        /**
         * Adds the pin at the journey's start, since MapLayoutListener calls it with the first
         * route's start point. With a route selected, an mModel matching the origin or destination
         * station gets an origin drawable picked by whether the first route's line equals "BLL",
         * and any other station gets a transparent one; with no route selected every pin is
         * transparent. Position follows the same scaling and margins as addRouteMarker.
         */
        internal fun addStationMarker(routeMapView: RouteMapView, bitmapImageWidth: Float, dx: Float, dy: Float, mModel: StationListModel) {
            val scale = (bitmapImageWidth / routeMapView.viewWidth)
            val x = dx / scale
            val y = dy / scale
            routeMapView.zoomView.smoothZoomTo(0.5f, x, y)
            val pixelX = Math.round(x)
            val pixelY = Math.round(y)
            var dimenPixel = ImageUtils.dpToPx(routeMapView.activity, 25.0f).toInt()
            var halfDimenPixel = ImageUtils.dpToPx(routeMapView.activity, 20.0f).toInt()
            val inflater = LayoutInflater.from(routeMapView.activity)
            val pinView = inflater.inflate(R.layout.layout_point, null)
            val imgPoint = pinView.findViewById<View>(R.id.imgPoint) as ImageView
            imgPoint.contentDescription = mModel.stationName_TH
            if (ApiUrls.routeSelected) {
                imgPoint.setImageResource(if (ApiUrls.originModel?.stationCode == mModel.stationCode || ApiUrls.destinationModel?.stationCode == mModel.stationCode)
                    if (ApiUrls.journey!!.planlist!!.first().journey.route.first().line == "BLL") R.drawable.img_pin_origin_blue_line
                    else R.drawable.img_pin_origin_purple_line
                else
                    R.mipmap.img_pin_transparent)
                if (ApiUrls.originModel?.stationCode == mModel.stationCode || ApiUrls.destinationModel?.stationCode == mModel.stationCode) {
                    dimenPixel = ImageUtils.dpToPx(routeMapView.activity, 25.0f).toInt()
                    halfDimenPixel = ImageUtils.dpToPx(routeMapView.activity, 20.0f).toInt()
                    val anim: AlphaAnimation = AlphaAnimation(1.0f, 0.0f)
                    anim.duration = 500
                    anim.interpolator = LinearInterpolator()
                    anim.repeatCount = Animation.INFINITE
                    anim.repeatMode = Animation.REVERSE
                }
            } else {
                imgPoint.setImageResource(R.mipmap.img_pin_transparent)
            }
            imgPoint.setOnClickListener(PinClickListener(routeMapView, mModel, 3))
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams(dimenPixel, dimenPixel))
            params.setMargins(pixelX - halfDimenPixel + 20, pixelY - halfDimenPixel, 0, 0)
            pinView.layoutParams = params
            routeMapView.rllPin.addView(pinView)
        }

        /**
         * Same as addStationMarker except that it uses destination drawables, chooses between them
         * from the first plan's last route line, and sets a RouteItemClickListener.
         * MapLayoutListener calls it with the last plan's last route end point, so it places the
         * journey's end pin.
         */
        internal fun addInterchangeMarker(routeMapView: RouteMapView, bitmapImageWidth: Float, dx: Float, dy: Float, mModel: StationListModel) {
            val scale = (bitmapImageWidth / routeMapView.viewWidth)
            val x = dx / scale
            val y = dy / scale
            routeMapView.zoomView.smoothZoomTo(0.5f, x, y)
            val pixelX = Math.round(x)
            val pixelY = Math.round(y)
            var dimenPixel = ImageUtils.dpToPx(routeMapView.activity, 25.0f).toInt()
            var halfDimenPixel = ImageUtils.dpToPx(routeMapView.activity, 20.0f).toInt()
            val inflater = LayoutInflater.from(routeMapView.activity)
            val pinView = inflater.inflate(R.layout.layout_point, null)
            val imgPoint = pinView.findViewById<View>(R.id.imgPoint) as ImageView
            imgPoint.contentDescription = mModel.stationName_TH
            if (ApiUrls.routeSelected) {
                imgPoint.setImageResource(if (ApiUrls.originModel?.stationCode == mModel.stationCode || ApiUrls.destinationModel?.stationCode == mModel.stationCode)
                    if (ApiUrls.journey!!.planlist!!.first().journey.route.last().line == "BLL") R.drawable.img_pin_destination_blue_line
                    else R.drawable.img_pin_destination_purple_line
                else
                    R.mipmap.img_pin_transparent)
                if (ApiUrls.originModel?.stationCode == mModel.stationCode || ApiUrls.destinationModel?.stationCode == mModel.stationCode) {
                    dimenPixel = ImageUtils.dpToPx(routeMapView.activity, 25.0f).toInt()
                    halfDimenPixel = ImageUtils.dpToPx(routeMapView.activity, 20.0f).toInt()
                    val anim: AlphaAnimation = AlphaAnimation(1.0f, 0.0f)
                    anim.duration = 500
                    anim.interpolator = LinearInterpolator()
                    anim.repeatCount = Animation.INFINITE
                    anim.repeatMode = Animation.REVERSE
                }
            } else {
                imgPoint.setImageResource(R.mipmap.img_pin_transparent)
            }
            imgPoint.setOnClickListener(RouteItemClickListener(routeMapView, mModel, 5))
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams(dimenPixel, dimenPixel))
            params.setMargins(pixelX - halfDimenPixel + 20, pixelY - halfDimenPixel, 0, 0)
            pinView.layoutParams = params
            routeMapView.rllPin.addView(pinView)
        }
    }
}
