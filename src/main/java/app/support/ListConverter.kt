/*
 * Builds a new ArrayList, presized to the input, by casting each element to BaseItem in order.
 */
package app.support

import com.dordatro.mrt_app.base.model.BaseItem

/**
 * Turns a list of models into the BaseItem list that the list adapters take.
 */
object ListConverter {

    /**
     * Every element must be a BaseItem; any other element throws ClassCastException.
     */
    fun convert(list: List<*>): ArrayList<BaseItem> {
        return list.mapTo(ArrayList(list.size)) { it as BaseItem }
    }
}
