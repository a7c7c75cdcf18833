/*
 * List item that holds a station name and passes 0 to BaseItem. Two instances are equal when their
 * names match. hashCode uses only the name, which keeps equal items hashing alike.
 */
package com.dordatro.mrt_app.ui.journey.search.model

import com.dordatro.mrt_app.base.model.BaseItem

class ExpandModel(var nameStation: String): BaseItem(0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpandModel) return false

        if (nameStation != other.nameStation) return false

        return true
    }

    override fun hashCode(): Int {
        return nameStation.hashCode()
    }

    override fun toString(): String {
        return "ExpandModel(nameStation=$nameStation)"
    }
}
