/*
 * A frame layout whose whole area is the click target; JvmOverloads gives it the one- and
 * two-argument constructors that code and XML inflation use.
 */
package topup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.base.ActionClickListener

/**
 * The top-up "next" control: a tap on it goes through ActionClickListener action 4, which calls
 * nextClickListener's onTopUp when one is set.
 */
class TopUpNextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var nextClickListener: OnNextClickListener? = null

    init {
        setOnClickListener(ActionClickListener(this, 4))
    }

    interface OnNextClickListener {
        fun onTopUp()
    }
}
