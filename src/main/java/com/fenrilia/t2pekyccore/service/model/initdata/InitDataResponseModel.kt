/*
 * Wraps one InitDataModel in data, together with whatever BaseModel supplies.
 */
package com.fenrilia.t2pekyccore.service.model.initdata

import com.fenrilia.t2pekyccore.service.model.BaseModel

data class InitDataResponseModel (
    var data: InitDataModel? = null
): BaseModel()
