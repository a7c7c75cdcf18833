/*
 * A compound view that inflates a layout holding a title, a pin image and a station text, fills
 * them from XML attributes and exposes the station text through getText and setText. Child views
 * are looked up through findCachedView, which keeps each found view in a map so later reads skip
 * findViewById.
 */
package com.dordatro.mrt_app.customs.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import com.dordatro.mrt_app.R

class MapStationEditText: FrameLayout {

    private val viewCache = mutableMapOf<Int, View?>()
    private var title: String? = null
    private var pinIcon: Drawable? = null
    private var station: String? = null

    /**
     * The code constructor passes null attrs, so the styleable values are only read when the
     * widget is inflated from a layout.
     */
    constructor(context: Context) : super(context, null, 0) {
        setup(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        setup(attrs)
    }

    private fun setup(attrs: AttributeSet?) {
        inflate(context, R.layout.widget_map_station_edit_text, this)
        attrs?.let { setupStyleable(it) }

        // Each child is only overwritten when its attribute was present; otherwise the inflated
        // layout's own content stays.
        title?.let { findCachedView<TextView>(R.id.txtTitle)!!.text = it }
        pinIcon?.let { findCachedView<ImageView>(R.id.imvPin)!!.setImageDrawable(it) }
        station?.let { findCachedView<TextView>(R.id.txtStation)!!.text = it }

    }

    private fun setupStyleable(attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MapStationEditText)
        title = attributes.getString(R.styleable.MapStationEditText_title)
        pinIcon = attributes.getDrawable(R.styleable.MapStationEditText_pinIcon)
        station = attributes.getString(R.styleable.MapStationEditText_station)
        attributes.recycle()
    }

    fun getText() : String {
        return findCachedView<TextView>(R.id.txtStation)!!.text.toString()
    }

    /**
     * A null argument leaves the current station text unchanged.
     */
    fun setText(s: String?) {
        s?.let { findCachedView<TextView>(R.id.txtStation)!!.text = it }
    }

    /**
     * Only non-null results are cached, so a missing id is looked up again on each call. The cast
     * is unchecked, so a wrong type parameter fails where the result is used.
     */
    private fun  <T> findCachedView(@IdRes id: Int) : T? {
        val value = viewCache[id] ?: findViewById<View>(id).also {
            if(it != null) {
                viewCache[id] = it
            }
        }
        return value as T?
    }
}
