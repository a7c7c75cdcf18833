/*
 * Draws a button whose left compound drawable and text are shifted together toward the middle of
 * the button. The drawable comes from the drawableCenter styleable attribute and is sized to 24 dp
 * square at inflation. On each draw, setToCenter left-aligns the content and moves the canvas
 * right by half the leftover width before the superclass paints.
 */
package com.dordatro.mrt_app.customs.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.dordatro.mrt_app.R
import utils.ImageUtils

class ButtonDrawableCenter : AppCompatButton {

    /**
     * Stays null when the button is built from code or the attribute is absent, and setToCenter
     * then does nothing.
     */
    var drawableCenter: Drawable? = null

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet) : super(context!!, attrs) {
        val attributeArr = this.context.theme.obtainStyledAttributes(attrs, R.styleable.ButtonDrawableCenter, 0, 0)
        try {
            val resId = attributeArr.getResourceId(R.styleable.ButtonDrawableCenter_drawableCenter, 0)
            if (resId != 0) {
                drawableCenter = ContextCompat.getDrawable(this.context, resId)
                drawableCenter?.setBounds(
                    0,
                    0,
                    ImageUtils.dpToPx(this.context, 24F),
                    ImageUtils.dpToPx(this.context, 24F)
                )
                setCompoundDrawables(drawableCenter, null, null, null)
            }
        } finally {
            attributeArr.recycle()
        }
    }

    /**
     * Worked example: a 300 px wide button with 100 px of text, a 24 px drawable, 8 px padding and
     * 32 dp equal to 64 px gives 196 px of content, so the canvas moves right by 52 px.
     */
    private fun setToCenter(canvas: Canvas?) {
        val drawable = drawableCenter
        drawable?.let {
            this.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            val textWidth: Float = paint.measureText(this.text.toString())
            val drawablePadding: Int = this.compoundDrawablePadding
            val drawableWidth: Int = drawable.intrinsicWidth
            val spacing: Int = ImageUtils.dpToPx(context, 32F)
            val finalTextDrawableWidth = textWidth + drawableWidth + drawablePadding + spacing
            canvas?.translate((width - finalTextDrawableWidth) / 2, 0F)
        }
    }

    override fun onDraw(canvas: Canvas) {
        setToCenter(canvas)
        super.onDraw(canvas)
    }
}
