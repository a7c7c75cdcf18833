/*
 * Response for objectives looked up by id: an objective list with an error code, user and
 * technical messages, and success flags. The no-arg constructor repeats the defaults.
 */
package com.dordatro.mrt_app.ui.brasavio.model

import com.dordatro.mrt_app.base.model.BaseItem

data class GetObjectiveByIdModel protected constructor(
    var errCode: Int=0,
    var errMessage: String? = null,
    var isShow_ErrCode: Boolean = false,
    var isSuccess: Boolean = false,
    var objective: List<Objective>? = null,
    var technicalErrMessage: String? = null

    ): BaseItem(){


        protected constructor(): this(0, null,false ,false,null ,null) {}

    }
