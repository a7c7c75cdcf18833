/*
 * Keeps every stroke in one Path and draws the whole path with a red 8px stroke on each redraw.
 * ACTION_DOWN starts a new subpath, ACTION_MOVE extends it, and each change triggers a redraw.
 */
package com.dordatro.mrt_app.customs.drawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A view the user draws on with a finger; the strokes stay on it. Drawing can be switched off, as
 * MyRouteActivity does, and then touches pass through to the views below.
 */
class DrawableView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        color = Color.RED
    }
    private val path = Path()
    private var drawingEnabled = true

    fun setDrawingEnabled(enabled: Boolean) {
        drawingEnabled = enabled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false for ACTION_DOWN also means this view receives none of the later events
        // of that gesture.
        if (!drawingEnabled) return false
        // Any other action, such as ACTION_UP, is consumed without changing the path or redrawing.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            else -> return true
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }
}
