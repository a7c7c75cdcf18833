/*
 * Glide target for the map bitmap: it stores the bitmap's real size on the RouteMapView, displays
 * it, empties rllPin of earlier pins, and registers MapLayoutListener to size the map and add pins
 * after the next layout.
 */
package app.routemap

import android.graphics.Bitmap
import android.widget.RelativeLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class MapBitmapTarget(val view: RouteMapView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?) {
        view.bitmapHeight = resource.height.toFloat()
        view.bitmapWidth = resource.width.toFloat()
        view.imgMap.setImageBitmap(resource)
        if (view.rllPin.childCount > 0) {
            view.rllPin.removeAllViews()
            view.rllPin.removeAllViewsInLayout()
            view.rllPin.invalidate()
            view.rllPin.requestLayout()
            view.rllPin.refreshDrawableState()
            view.rllPin.bringToFront()
        }
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

        view.rllPin.layoutParams = params
        view.relMap.viewTreeObserver.addOnGlobalLayoutListener(MapLayoutListener(view))
        // addView throws if zoomView already has a parent; clearing mapZoom first covers a repeat
        // load, but only while mapZoom is attached.
        if (view.mapZoom.parent != null)
            view.mapZoom.removeAllViews()
        view.mapZoom.addView(view.zoomView)

    }
}
