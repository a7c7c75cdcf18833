/*
 * Keeps the selection in currentItemPosition and the sub-row drift in offsetY, and draws rows from
 * both. A drag feeds moveBy directly. On release, a fast enough finger starts a Scroller fling;
 * otherwise settle starts a short scroll back to the row centre. computeScroll turns scroller
 * progress into more moveBy calls, so drags and animations share one path. The bounds come from
 * setMin, setMax or the adapter, and refreshValues keeps the selection inside them.
 */
package com.dordatro.mrt_app.customs.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Vertical wheel showing wheelItemCount rows around the selected position, the selected row in the
 * selected colour. A drag or fling turns it and it settles on the nearest row. Row texts come from
 * the adapter (the position number without one); positions run from min to max, and with
 * isSelectorRoundedWrapPreferred the wheel wraps from max back to min.
 */
class WheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }
    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
    private var lastTouchY = 0f
    /**
     * The scroller's last reported y, so each frame moves only by the change since the previous
     * frame; it is reset to 0 before every fling or settle.
     */
    private var lastScrollerY = 0
    // How far the rows are shifted from rest, always within half a row.
    private var offsetY = 0f
    private var minIndex = 0
    private var maxIndex = 0
    private var selectedTextColor = Color.BLACK
    private var unselectedTextColor = Color.GRAY

    // A row is twice the text size: the text and the gap around it.
    private val itemHeight: Float
        get() = paint.textSize * 2f

    var wheelItemCount = 3
        set(value) {
            // At least one row is always shown: 0 or a negative count becomes 1.
            field = value.coerceAtLeast(1)
            requestLayout()
            invalidate()
        }

    /** Setting an adapter takes its index range, unless it reports -1 for it. */
    var adapter: WheelAdapter? = null
        set(value) {
            field = value
            // Both ends must differ from -1 to be taken; if either is -1, both are ignored and the
            // previous bounds stay.
            if (value != null && value.getMinIndex() != -1 && value.getMaxIndex() != -1) {
                minIndex = value.getMinIndex()
                maxIndex = value.getMaxIndex()
            }
            refreshValues()
            requestLayout()
        }

    var isSelectorRoundedWrapPreferred = false
        set(value) {
            field = value
            invalidate()
        }

    var currentItemPosition = 0
        private set

    /** The text of the selected row. */
    val currentItem: String
        get() = getValue(currentItemPosition)

    fun setMax(max: Int) {
        maxIndex = max
        refreshValues()
    }

    fun setMin(min: Int) {
        minIndex = min
        refreshValues()
    }

    fun setSelectedTextColor(@ColorRes colorId: Int) {
        selectedTextColor = ContextCompat.getColor(context, colorId)
        invalidate()
    }

    fun setUnselectedTextColor(@ColorRes colorId: Int) {
        unselectedTextColor = ContextCompat.getColor(context, colorId)
        invalidate()
    }

    /** Brings the selected position back inside min..max and redraws. */
    fun refreshValues() {
        // When max is below min, the upper bound is raised to min, because coerceIn throws on an
        // empty range. Example: min 5 and max 2 make the selection 5.
        currentItemPosition = currentItemPosition.coerceIn(minIndex, maxIndex.coerceAtLeast(minIndex))
        invalidate()
    }

    /** Stops any scrolling and rests the wheel on the selected row. */
    fun refreshSelector() {
        scroller.forceFinished(true)
        offsetY = 0f
        invalidate()
    }

    /**
     * With no adapter, the row text is the position number itself, so position 7 shows "7".
     */
    private fun getValue(position: Int): String = adapter?.getValue(position) ?: position.toString()

    /** The position shown for `position`: wrapped into min..max, or null past an end without wrapping. */
    private fun positionAt(position: Int): Int? {
        val count = maxIndex - minIndex + 1
        if (count <= 0) return null
        // Example: min 1 and max 12 give a count of 12. Position 13 becomes 1 + (12 % 12 + 12) %
        // 12 = 1, and position 0 becomes 1 + (-1 % 12 + 12) % 12 = 12. Adding count keeps Kotlin's
        // negative remainder in range.
        if (isSelectorRoundedWrapPreferred) return minIndex + ((position - minIndex) % count + count) % count
        return if (position in minIndex..maxIndex) position else null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no adapter, the width is measured from the digits of maxIndex; for example, max 100
        // measures "100".
        val widest = adapter?.getTextWithMaximumLength() ?: maxIndex.toString()
        val width = paint.measureText(widest).roundToInt() + paddingLeft + paddingRight
        // Holds exactly wheelItemCount rows: with 18sp text, a row is 36sp, so 3 rows are 108sp
        // plus padding.
        val height = (itemHeight * wheelItemCount).roundToInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val x = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // Moves the baseline so the text is centred on its row.
        val baseline = -(paint.ascent() + paint.descent()) / 2f
        // One extra row on each side fills the edge while the wheel turns.
        val half = wheelItemCount / 2 + 1
        // Example: wheelItemCount 3 gives half 2, so rows -2..2 are drawn, five in all; the outer
        // two lie past the edges until the wheel moves.
        for (row in -half..half) {
            // Past an end without wrapping, positionAt gives null and that row is left blank.
            val position = positionAt(currentItemPosition + row) ?: continue
            paint.color = if (row == 0) selectedTextColor else unselectedTextColor
            canvas.drawText(getValue(position), x, centerY + row * itemHeight + offsetY + baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastTouchY = event.y
                // Asks the parent, such as a scroll view, not to take the gesture over, so
                // vertical drags turn the wheel.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                moveBy(event.y - lastTouchY)
                lastTouchY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val velocity = tracker.yVelocity.toInt()
                tracker.recycle()
                velocityTracker = null
                // The fling starts from 0 with unbounded limits; moveBy enforces the real bounds
                // as the scroller moves.
                if (abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0
                    scroller.fling(0, 0, 0, velocity, 0, 0, Int.MIN_VALUE, Int.MAX_VALUE)
                    invalidate()
                } else {
                    settle()
                }
            }
        }
        return true
    }

    /**
     * Shifts the rows by dy pixels; each half row passed moves the selection one position (down
     * shows earlier positions). Without wrapping the wheel stops at min and max.
     */
    private fun moveBy(dy: Float) {
        offsetY += dy
        val step = itemHeight
        // Example with itemHeight 72: offsetY 40 is past half a row (36), so it becomes -32 and
        // the selection moves one position back.
        while (offsetY > step / 2) {
            offsetY -= step
            currentItemPosition--
        }
        while (offsetY < -step / 2) {
            offsetY += step
            currentItemPosition++
        }
        // With wrapping, the position is folded back into min..max; for example, min 0 and max 9
        // turn 10 into 0.
        if (isSelectorRoundedWrapPreferred) {
            positionAt(currentItemPosition)?.let { currentItemPosition = it }
        } else {
            val last = maxIndex.coerceAtLeast(minIndex)
            // At the first row, a further pull down (positive offset) counts as past the end, and
            // so does a further push up at the last row.
            val pastEnd = currentItemPosition <= minIndex && offsetY > 0 || currentItemPosition >= last && offsetY < 0
            if (pastEnd || currentItemPosition !in minIndex..last) {
                // Clamping also zeroes the drift and stops any fling, so the wheel halts flat on
                // the end row.
                currentItemPosition = currentItemPosition.coerceIn(minIndex, last)
                offsetY = 0f
                scroller.forceFinished(true)
            }
        }
        invalidate()
    }

    /** Scrolls the nearest row back to the centre. */
    private fun settle() {
        // Less than a pixel of drift is cleared directly; rounded, it would give a zero-length
        // scroll.
        if (abs(offsetY) < 1f) {
            offsetY = 0f
            invalidate()
            return
        }
        lastScrollerY = 0
        // Scrolls by minus the drift over 200 ms; for example, offsetY 20 scrolls by -20 back to
        // the row centre.
        scroller.startScroll(0, 0, 0, -offsetY.roundToInt(), 200)
        invalidate()
    }

    override fun computeScroll() {
        // The invalidate in moveBy schedules the next frame, which calls this again until the
        // scroller finishes. The fallback settle needs velocityTracker to be null, so it never
        // runs while a finger is down.
        if (scroller.computeScrollOffset()) {
            val y = scroller.currY
            moveBy((y - lastScrollerY).toFloat())
            lastScrollerY = y
        } else if (offsetY != 0f && velocityTracker == null) {
            // A fling ended between rows.
            settle()
        }
    }
}
