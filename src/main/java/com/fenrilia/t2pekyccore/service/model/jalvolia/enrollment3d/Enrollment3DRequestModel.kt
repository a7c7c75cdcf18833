/*
 * Wraps an Enrollment3DModel as nullable data in a BaseModel subclass; data starts null.
 */
package com.fenrilia.t2pekyccore.service.model.jalvolia.enrollment3d

import com.fenrilia.t2pekyccore.service.model.BaseModel

data class Enrollment3DRequestModel(
        var data : Enrollment3DModel?  = null,
        ): BaseModel()
