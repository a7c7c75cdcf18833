/*
 * Data item for one consent entry in a list, with an accepted flag. The no-arg constructor repeats
 * the primary defaults.
 */
package com.dordatro.mrt_app.ui.brasavio.model

import com.dordatro.mrt_app.base.model.BaseItem

data class ConsentList protected constructor(
     var consentType: Int=0,
     var description: String? = null,
     var id: Int=0,
     var isAccept: Boolean = false,
    var title: String? = null


    ): BaseItem(){


         protected constructor(): this(0, null,0 ,false,null ) {}

     }
