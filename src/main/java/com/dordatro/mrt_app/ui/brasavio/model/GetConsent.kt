package com.dordatro.mrt_app.ui.brasavio.model

import com.dordatro.mrt_app.base.model.BaseItem

/**
 * Consent list response; consentlist stays null when absent, alongside the error fields.
 */
data class GetConsent protected constructor(
    var consentlist: List<ConsentList>? = null,
    var errCode: Int=0,
    var errMessage: String? = null,
    var isShow_ErrCode: Boolean = false,
    var isSuccess: Boolean = false,
    var technicalErrMessage: String? = null,

    ): BaseItem(){

    /** The address of the terms page that the consent dialog shows with this list. */
    var termsIOS: String? = null


    /**
     * Produces an empty response with isSuccess false and errCode 0.
     */
    protected constructor(): this(null, 0 ,null,false ,false,null ) {}

}
