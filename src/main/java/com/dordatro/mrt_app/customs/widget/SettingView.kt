/*
 * A settings row that inflates a layout with a title, an optional left icon and an optional detail
 * text, filled from XML attributes at construction. The icon view is made visible only when an
 * icon is given, and the detail view is hidden when no detail text is present. setDetail and
 * setIcon make these views visible again at runtime. Child views are fetched through
 * findCachedView, which keeps each found view by id.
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

class SettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Title and detail start as empty strings. A view built without attrs therefore keeps the
     * layout's own title and hides the detail.
     */
    private var title: String? = ""
    private var icon: Drawable? = null
    private var detail: String? = ""

    init {
        setup(attrs)
    }

    private fun setup(attrs: AttributeSet?) {
        inflate(context, R.layout.widget_setting_view, this)
        attrs?.let(::setStyleable)

        // A blank title is skipped as well, so the layout's default text stays.
        title?.let {
            if (it.isNotBlank()) {
                findCachedView<TextView>(R.id.txtSettingTitle)!!.text = title
            }
        }

        icon?.let {
            findCachedView<ImageView>(R.id.imgSettingIconLeft)!!.apply {
                visibility = View.VISIBLE
                setImageDrawable(it)
            }
        }

        findCachedView<TextView>(R.id.txtSettingDetail)!!.apply {
            if (!detail.isNullOrBlank()) text = detail else visibility = View.GONE
        }

    }

    private fun setStyleable(attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SettingView)
        title = attributes.getString(R.styleable.SettingView_title)
        icon = attributes.getDrawable(R.styleable.SettingView_icon)
        detail = attributes.getString(R.styleable.SettingView_detail)
        attributes.getBoolean(R.styleable.SettingView_showLine, false)
        attributes.recycle()
    }

    fun setDetail(detail: String) {
        findCachedView<TextView>(R.id.txtSettingDetail)!!.let { txtSettingDetail ->
            txtSettingDetail.text = detail
            txtSettingDetail.visibility = View.VISIBLE
        }
    }

    fun setIcon(icon: Int) {
        findCachedView<ImageView>(R.id.imgSettingIconLeft)!!.let { imvIcon ->
            imvIcon.visibility = View.VISIBLE
            imvIcon.setImageResource(icon)
        }
    }

    /**
     * Shows the number itself as text; for example, 5 becomes "5".
     */
    fun setTitie(title: Int) {
        findCachedView<TextView>(R.id.txtSettingTitle)!!.let {
            it.text = title.toString()
        }
    }

    /**
     * Only non-null lookups are cached, and the cast to T is unchecked.
     */
    private fun <T> findCachedView(@IdRes id: Int): T? {
        val value = viewCache[id] ?: findViewById<View>(id).also {
            if (it != null) {
                viewCache[id] = it
            }
        }

        return value as T?
    }
}
