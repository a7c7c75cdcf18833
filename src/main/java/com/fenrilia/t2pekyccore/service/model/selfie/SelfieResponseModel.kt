/*
 * Adds a nullable SelfieModel payload, null by default, to the fields inherited from BaseModel.
 */
package com.fenrilia.t2pekyccore.service.model.selfie

import com.fenrilia.t2pekyccore.service.model.BaseModel

data class SelfieResponseModel(var data: SelfieModel? = null) : BaseModel()
