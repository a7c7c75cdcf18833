/*
 * Response that lists objectives, shaped like GetObjectiveByIdModel but with the list under
 * objectivelist. The no-arg constructor repeats the primary defaults.
 */
package com.dordatro.mrt_app.ui.brasavio.model

import com.dordatro.mrt_app.base.model.BaseItem

data class GetObjectiveModel protected constructor(
    var errCode: Int=0,
    var errMessage: String? = null,
    var isShow_ErrCode: Boolean = false,
    var isSuccess: Boolean = false,
    var objectivelist: List<Objective>? = null,
    var technicalErrMessage: String? = null

    ): BaseItem(){


        protected constructor(): this(0, null,false ,false,null ,null) {}

    }
