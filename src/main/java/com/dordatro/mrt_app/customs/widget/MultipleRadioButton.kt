/*
 * A radio button that carries a string value read from the value styleable attribute and is given
 * the rsu font resource at construction.
 */
package com.dordatro.mrt_app.customs.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.res.ResourcesCompat
import com.dordatro.mrt_app.R

class MultipleRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    /**
     * Empty when the button is built from code or the attribute is missing. MultipleRadioGroup
     * reports it through checkedValue and its listener.
     */
    var value = ""

    init {
        setup(attrs)
    }

    private fun setup(attrs: AttributeSet?) {
        attrs?.let { setupStyleable(it) }
        this.typeface = ResourcesCompat.getFont(context, R.font.rsu)
    }

    private fun setupStyleable(attributeSet: AttributeSet) {
        val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.MultipleRadioButton)
        value = attrs.getString(R.styleable.MultipleRadioButton_value)
            ?: ""
        attrs.recycle()
    }
}
