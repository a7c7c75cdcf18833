/*
 * Calls an optional listener on every scroll change that leaves the bottom of the content at or
 * above the bottom of the view.
 */
package com.dordatro.mrt_app.customs

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * ScrollView that tells a listener when it has been scrolled to the end of its content.
 */
class EndDetectingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var scrollEndingListener: (() -> Unit)? = null

    fun setScrollEndingListener(listener: () -> Unit) {
        scrollEndingListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val content = getChildAt(childCount - 1) ?: return
        // Example: content bottom 1500, height 600 and scrollY 900 give 0, so the listener fires.
        // It fires again on each later scroll change while it stays there.
        if (content.bottom - (height + scrollY) <= 0) {
            scrollEndingListener?.invoke()
        }
    }
}
