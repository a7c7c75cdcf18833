/*
 * Row source that a WheelPicker queries: getValue for each drawn row, the longest text when
 * measuring, and the index bounds when the adapter is set.
 */
package com.dordatro.mrt_app.customs.picker

/**
 * Supplies the rows of a WheelPicker: the text of each position and the range of positions.
 */
interface WheelAdapter {
    fun getValue(position: Int): String

    /** The longest row text, used to measure a wrap_content width. */
    fun getTextWithMaximumLength(): String

    /** The last position, or -1 to keep the picker's setMax value. */
    fun getMaxIndex(): Int

    /** The first position, or -1 to keep the picker's setMin value. */
    fun getMinIndex(): Int
}
