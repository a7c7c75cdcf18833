/*
 * Data item for one objective, tied to a condition id, with a title, description and accepted
 * flag. The no-arg constructor repeats the defaults.
 */
package com.dordatro.mrt_app.ui.brasavio.model

import com.dordatro.mrt_app.base.model.BaseItem

data class Objective protected constructor(
    var conditionId: Int=0,
    var description: String? = null,
    var id: Int=0,
    var isAccept: Boolean = false,
    var objectiveId: Int=0,
    var title: String? = null,

    ): BaseItem(){


    protected constructor(): this(0, null,0 ,false,0 ,null) {}

}
