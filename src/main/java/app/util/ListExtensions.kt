package app.util

import app.support.ListConverter
import com.dordatro.mrt_app.base.model.BaseItem

/**
 * Copies a list of rows into the ArrayList<BaseItem> that the list adapters take.
 */
fun List<BaseItem>.asArrayList(): ArrayList<BaseItem> = ListConverter.convert(this)
