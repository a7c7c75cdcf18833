/*
 * A store item whose equality and hash depend only on name, so two stores with different images
 * count as equal.
 */
package com.dordatro.mrt_app.ui.ixdadex.model

import com.dordatro.mrt_app.base.model.BaseItem

class StoreModel protected constructor() : BaseItem(0) {
    private val name = null
    private val image = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreModel) return false
        return name == other.name
    }

    override fun hashCode(): Int {
        // Based on name only, consistent with equals.
        return name.hashCode()
    }

    override fun toString(): String {
        // image is shown here even though equals ignores it.
        return "StoreModel(name=$name, image=$image)"
    }

}
