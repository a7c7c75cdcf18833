/*
 * A RecyclerView configured entirely from XML attributes. At construction, setupStyleable reads
 * the layout type, orientation, span count, divider, spacing, nesting and cache options into
 * fields. setup then turns them into a layout manager, item decorations and size settings.
 * Decorations are added in a fixed order: platform divider, custom divider, the two-direction
 * pair, then spacing. The layout branch also picks spaceType, so the spacing decoration depends on
 * the layout type chosen first.
 */
package com.dordatro.mrt_app.customs.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordatro.mrt_app.R
import app.base.DividerDecoration
import app.base.GridSpacingDecoration

/**
 * When no attrs are passed, setupStyleable never runs and every field keeps its default.
 */
class UltimateRecyclerView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null
) : RecyclerView(mContext, attrs, 0) {

    /**
     * Compared with LAYOUT_MANAGER_TYPE_LINEAR and LAYOUT_MANAGER_TYPE_GRID; other values set no
     * layout manager.
     */
    private var layoutManagerType: Int = 0

    /**
     * Holds RecyclerView's VERTICAL or HORIZONTAL, which equal the LinearLayoutManager and
     * DividerItemDecoration constants, so it is passed straight to both.
     */
    private var orientation: Int = VERTICAL

    private var spanCount: Int = 0

    private var hasFixedSize: Boolean = false

    private var cacheSize: Int = 0

    private var dividerEnabled: Boolean = false

    private var customDividerEnabled: Boolean = false

    private var bothDividersEnabled: Boolean = false

    private var nestedScrollingEnabled: Boolean = true

    private var spaceDecorationEnabled: Boolean = false

    private var itemSpacing: Int = 0

    /**
     * gridMode 0 and 1 map to their own spaceType values in setup; any other value, including the
     * -1 default, maps to 2.
     */
    private var gridMode: Int = -1

    /**
     * Stays -1 when no layout manager branch runs, or for a grid whose span count is zero.
     */
    private var spaceType = -1

    init {
        setup(attrs)
    }

    private fun setup(attrs: AttributeSet?) {
        attrs?.let { setupStyleable(it) }

        when (layoutManagerType) {
            LAYOUT_MANAGER_TYPE_GRID -> {
                // A span count of 0 (NO_VALUE, also the default) leaves the view without a layout
                // manager.
                if (spanCount != NO_VALUE) {
                    layoutManager = GridLayoutManager(context, spanCount)
                    // spacing type used by the grid spacing decoration
                    spaceType = when (gridMode) {
                        0 -> 3
                        1 -> 4
                        else -> 2
                    }
                }
            }
            LAYOUT_MANAGER_TYPE_LINEAR -> {
                layoutManager = LinearLayoutManager(context, orientation, false)
                // Example: a horizontal linear list gets spaceType 0 and a vertical one gets 1.
                spaceType = if (orientation == LinearLayoutManager.VERTICAL) 1 else 0
            }
        }


        // Only switches nested scrolling off; the default true leaves the RecyclerView's own
        // setting.
        if (!nestedScrollingEnabled) {
            isNestedScrollingEnabled = false
        }

        // add divider
        if (dividerEnabled) {
            // Orientation values other than VERTICAL or HORIZONTAL give no drawable, so no divider
            // is added.
            val divider = when (orientation) {
                VERTICAL -> ContextCompat.getDrawable(context, R.drawable.shape_rect_horizontal_divide)
                HORIZONTAL -> ContextCompat.getDrawable(context, R.drawable.shape_rect_vertical_divide)
                else -> null
            }
            divider?.let {
                val dividerItemDecoration =
                    DividerItemDecoration(context, orientation)

                dividerItemDecoration.setDrawable(it)
                addItemDecoration(dividerItemDecoration)
            }
        }
        // Uses the same drawable choice as above but draws it through DividerDecoration. Setting
        // both flags adds two divider decorations.
        if (customDividerEnabled) {
            val divider = when (orientation) {
                VERTICAL -> ContextCompat.getDrawable(context, R.drawable.shape_rect_horizontal_divide)
                HORIZONTAL -> ContextCompat.getDrawable(context, R.drawable.shape_rect_vertical_divide)
                else -> null
            }
            divider?.let { addItemDecoration(DividerDecoration(it)) }
        }
        // Adds one DividerItemDecoration per direction whatever the orientation. If a drawable
        // fails to load, that decoration keeps its own default drawable.
        if (bothDividersEnabled) {
            val dividerItemDecorationHorizontal = DividerItemDecoration(context, VERTICAL)
            val dividerHorizontal = ContextCompat.getDrawable(context, R.drawable.shape_rect_horizontal_divide)
            dividerHorizontal?.let { dividerItemDecorationHorizontal.setDrawable(it) }

            val dividerItemDecorationVertical = DividerItemDecoration(context, HORIZONTAL)
            val dividerVertical = ContextCompat.getDrawable(context, R.drawable.shape_rect_horizontal_divide)
            dividerVertical?.let { dividerItemDecorationVertical.setDrawable(it) }

            addItemDecoration(dividerItemDecorationHorizontal)
            addItemDecoration(dividerItemDecorationVertical)
        }
        // Example: a grid with gridMode 1 and itemSpacing 8 px gets GridSpacingDecoration(8, 4).
        if (spaceDecorationEnabled) {
            setSpaceItemDecoration(spaceType)
        }

        if (hasFixedSize) {
            setHasFixedSize(hasFixedSize)
        }

        // cacheSize defaults to NO_VALUE (0), so the platform cache size is kept unless a nonzero
        // value is given.
        if (cacheSize != 0) {
            setItemViewCacheSize(cacheSize)
        }
    }


    private fun setSpaceItemDecoration(type: Int) {
        val spacingDecoration = GridSpacingDecoration(itemSpacing, type)
        addItemDecoration(spacingDecoration)
    }

    /**
     * Each getter's default applies when its attribute is absent. The fields are read only by
     * setup, which runs after this.
     */
    private fun setupStyleable(attrs: AttributeSet?) {
        val attributes = mContext.obtainStyledAttributes(attrs, R.styleable.UltimateRecyclerView)
        layoutManagerType = attributes.getInt(
            R.styleable.UltimateRecyclerView_layoutManagerType,
            LAYOUT_MANAGER_TYPE_LINEAR
        )
        orientation = attributes.getInt(R.styleable.UltimateRecyclerView_android_orientation, VERTICAL)
        spanCount = attributes.getInt(R.styleable.UltimateRecyclerView_spanCount, NO_VALUE)
        hasFixedSize =
            attributes.getBoolean(R.styleable.UltimateRecyclerView_hasFixedSize, false)
        cacheSize = attributes.getInt(R.styleable.UltimateRecyclerView_cacheSize, NO_VALUE)
        dividerEnabled =
            attributes.getBoolean(R.styleable.UltimateRecyclerView_showDivider, false)
        customDividerEnabled = attributes.getBoolean(R.styleable.UltimateRecyclerView_customDivider, false)
        bothDividersEnabled =
            attributes.getBoolean(R.styleable.UltimateRecyclerView_bothDividers, false)
        nestedScrollingEnabled =
            attributes.getBoolean(R.styleable.UltimateRecyclerView_nestedScrolling, true)
        spaceDecorationEnabled =
            attributes.getBoolean(R.styleable.UltimateRecyclerView_spaceDecoration, false)
        itemSpacing =
            attributes.getDimensionPixelSize(R.styleable.UltimateRecyclerView_itemSpacing, NO_VALUE)
        gridMode = attributes.getInt(
            R.styleable.UltimateRecyclerView_gridMode,
            -1
        )

        attributes.recycle()
    }

    companion object {
        /**
         * NO_VALUE is 0, the same value as LAYOUT_MANAGER_TYPE_LINEAR. It serves as the default
         * for span count, cache size and item spacing.
         */
        const val NO_VALUE = 0

        const val LAYOUT_MANAGER_TYPE_LINEAR = 0
        const val LAYOUT_MANAGER_TYPE_GRID = 1

    }
}
