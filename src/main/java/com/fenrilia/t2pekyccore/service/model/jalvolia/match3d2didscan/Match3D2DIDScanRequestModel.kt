/*
 * Wraps a Match3D2DIDScanModel in data on top of BaseModel, and data starts as null.
 */
package com.fenrilia.t2pekyccore.service.model.jalvolia.match3d2didscan

import com.fenrilia.t2pekyccore.service.model.BaseModel

data class Match3D2DIDScanRequestModel(
    var data: Match3D2DIDScanModel? = null
) : BaseModel()
