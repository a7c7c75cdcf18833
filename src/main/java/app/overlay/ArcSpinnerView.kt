/*
 * A small circular spinner view that draws a faint full ring from arcPath and a white segment from
 * progressPath. Both are stroked with round caps. onSizeChanged rebuilds the ring whenever the
 * size changes. The rotation animator runs only while the view is attached: it starts on attach,
 * cancels on detach, and repeats 0 to 359 each second at a linear rate.
 */
package app.overlay

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.util.TypedValue

class ArcSpinnerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {
    var sweepAngle: Float = 0.0f
    private val startAngle: Float = -90.0f
    private val arcPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        // An alpha of 77 out of 255 makes the track roughly 30% opaque white.
        color = Color.argb(77, 255, 255, 255)
        isAntiAlias = true
    }
    private val progressPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
        isAntiAlias = true
    }
    /**
     * Radius and stroke are given as 8 and 3 dp and converted to pixels.
     */
    private val radius: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
    private val strokeWidth: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
    
    private val arcPath = Path()
    val progressPath = Path()
    val arcBounds = RectF()

    private val rotationAnimator: ValueAnimator = ValueAnimator.ofInt(0, 359).apply {
        duration = 1000
        interpolator = LinearInterpolator()
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener(ArcUpdateListener(this@ArcSpinnerView))
    }

    init {
        // Stroke widths are set here because the paints are initialized above strokeWidth, before
        // it holds a value.
        arcPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
        val sweepAnimator = ValueAnimator.ofInt(0, 359).apply {
            duration = 500
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                sweepAngle = (animation.animatedValue as Int).toFloat()
                invalidate()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rotationAnimator.start()
    }

    /**
     * Cancelling before super stops frame updates once the view has left the window.
     */
    override fun onDetachedFromWindow() {
        rotationAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Half the stroke is inset on each side so the stroke's outer edge stays inside the view.
        // For example, a 3 px stroke on width 40 gives bounds from 1.5 to 38.5.
        val halfStroke = progressPaint.strokeWidth / 2
        // the bounds are square, sized from the width only
        arcBounds.set(
            halfStroke,
            halfStroke,
            w - halfStroke,
            w - halfStroke
        )
        
        arcPath.reset()
        // A 359-degree sweep from -90 starts the ring at the top and runs clockwise almost all the
        // way round.
        arcPath.arcTo(arcBounds, startAngle, 359f)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(arcPath, arcPaint)
        // The progress path holds the segment that the rotation animator moves on.
        canvas.drawPath(progressPath, progressPaint)
    }
}
