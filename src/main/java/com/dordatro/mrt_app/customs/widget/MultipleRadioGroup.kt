/*
 * A ConstraintLayout that makes its direct MultipleRadioButton children act as one radio group.
 * Every addView call rescans all children, records a checked one and registers the group as their
 * click listener. A click then moves the check from the old button to the clicked one and passes
 * the new id and value to the listener.
 */
package com.dordatro.mrt_app.customs.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

class MultipleRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var checkedButton: MultipleRadioButton? = null
    private var listener: OnCheckChangeListener? = null

    /**
     * If several children are checked, the last one in child order becomes checkedButton. Buttons
     * nested inside other child layouts are not bound.
     */
    private fun bindRadioButtons() {
        val count: Int = childCount
        for (i in 0 until count) {
            val view: View = getChildAt(i)
            if (view is MultipleRadioButton) {
                if (view.isChecked) {
                    checkedButton = view
                }
                view.setOnClickListener(this)
            }
        }
    }

    override fun addView(view: View, index: Int) {
        super.addView(view, index)
        bindRadioButtons()
    }

    override fun addView(view: View, params: ViewGroup.LayoutParams) {
        super.addView(view, params)
        bindRadioButtons()
    }

    /**
     * Returns -1 until a checked button has been found or clicked.
     */
    val checkedRadioButtonId: Int
        get() = checkedButton?.id ?: -1

    val checkedValue: String
        get() = checkedButton?.value ?: ""

    /**
     * Clicking the already checked button unchecks and rechecks it, and still calls the listener.
     */
    override fun onClick(view: View) {
        if (view is MultipleRadioButton) {
            checkedButton?.let {
                it.isChecked = false
                view.isChecked = true
                this.checkedButton = view
            } ?: run {
                view.isChecked = true
                this.checkedButton = view
            }

            listener?.onCheckedChanged(this, view.id, view.value)
        }
    }

    fun setOnCheckChangeListener(listener: OnCheckChangeListener) {
        this.listener = listener
    }

    interface OnCheckChangeListener {
        fun onCheckedChanged(group: MultipleRadioGroup, id: Int, value: String)
    }

}
