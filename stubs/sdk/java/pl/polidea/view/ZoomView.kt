// Stand-in for Polidea's android-zoom-view ZoomView (pl.polidea.view, not served): a FrameLayout that
// draws its child zoomed around a focus point, with pinch zoom, one-finger pan and taps passed on to
// the child at the zoomed position.
package pl.polidea.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import android.widget.FrameLayout

/** Zooms its content between 1 and maxZoom; the focus point is kept at the centre where it can be. */
open class ZoomView @JvmOverloads constructor(ctx: Context?, attrs: AttributeSet? = null) :
    FrameLayout(ctx, attrs) {

    var zoom = 1.0f
        private set
    var maxZoom = 2.0f
        private set
    private var zoomX = 0f
    private var zoomY = 0f
    private val drawMatrix = Matrix()
    private val inverse = Matrix()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var panning = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val point = floatArrayOf(detector.focusX, detector.focusY)
            inverse.mapPoints(point)
            zoomTo(zoom * detector.scaleFactor, point[0], point[1])
            return true
        }
    })

    fun setMaxZoom(maxZoom: Float) {
        if (maxZoom >= 1.0f) this.maxZoom = maxZoom
    }

    /** Zooms to [zoom] (kept within 1..maxZoom) around the content point ([x], [y]). */
    fun smoothZoomTo(zoom: Float, x: Float, y: Float) {
        // Jumps straight to the new zoom, unlike Polidea's ZoomView, whose smoothZoomTo eases
        // toward it over the following frames.
        zoomTo(zoom, x, y)
    }

    fun zoomTo(zoom: Float, x: Float, y: Float) {
        this.zoom = zoom.coerceIn(1.0f, maxZoom)
        zoomX = x
        zoomY = y
        invalidate()
    }

    private fun updateMatrix() {
        val halfW = 0.5f * width / zoom
        val halfH = 0.5f * height / zoom
        val x = if (width > 0) zoomX.coerceIn(halfW, width - halfW) else zoomX
        val y = if (height > 0) zoomY.coerceIn(halfH, height - halfH) else zoomY
        // Keeps the focus point in the centre, but never shows space outside the content.
        zoomX = x
        zoomY = y
        drawMatrix.setTranslate(0.5f * width, 0.5f * height)
        drawMatrix.preScale(zoom, zoom)
        drawMatrix.preTranslate(-x, -y)
        drawMatrix.invert(inverse)
    }

    override fun dispatchDraw(canvas: Canvas) {
        updateMatrix()
        canvas.save()
        canvas.concat(drawMatrix)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(ev)
        when (ev.actionMasked) {
            // A double tap does not zoom here; Polidea's ZoomView zooms to maxZoom, or back to 1,
            // on a double tap.
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                panning = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> panning = true
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - lastX
                val dy = ev.y - lastY
                if (!panning && zoom > 1.0f && dx * dx + dy * dy > touchSlop * touchSlop) {
                    panning = true
                    val cancel = MotionEvent.obtain(ev)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    super.dispatchTouchEvent(cancel)
                    cancel.recycle()
                }
                if (panning && ev.pointerCount == 1) {
                    zoomTo(zoom, zoomX - dx / zoom, zoomY - dy / zoom)
                }
                lastX = ev.x
                lastY = ev.y
            }
        }
        if (panning) return true
        // The child sees the touch at the content position under the finger.
        val event = MotionEvent.obtain(ev)
        event.transform(inverse)
        val handled = super.dispatchTouchEvent(event)
        event.recycle()
        return handled
    }
}
