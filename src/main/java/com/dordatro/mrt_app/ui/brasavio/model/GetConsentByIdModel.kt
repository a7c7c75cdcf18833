/*
 * Response for consents looked up by id: the consent list plus the error code, messages and
 * success flags. The no-arg constructor repeats these defaults.
 */
package com.dordatro.mrt_app.ui.brasavio.model

import com.dordatro.mrt_app.base.model.BaseItem

data class GetConsentByIdModel protected constructor(
     var consent: List<Consent>? = null,
     var errCode: Int=0,
    var errMessage: String? = null,
     var isShow_ErrCode: Boolean = false,
    var isSuccess: Boolean = false,
     var technicalErrMessage: String? = null,

): BaseItem(){


    protected constructor(): this(null, 0 ,null,false ,false,null ) {}

}
