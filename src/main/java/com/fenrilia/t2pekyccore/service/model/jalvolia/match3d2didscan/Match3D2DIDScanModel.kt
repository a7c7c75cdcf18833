/*
 * Describes a match-3d-2d-idscan request: scan data, front and back images, a minimum match level
 * and an external reference.
 */
package com.fenrilia.t2pekyccore.service.model.jalvolia.match3d2didscan

data class Match3D2DIDScanModel(
    var path: String = "/match-3d-2d-idscan",
    var idScan: String = "",
    var minMatchLevel: Int = 0,
    var idScanFrontImage : String = "",
    var idScanBackImage : String = "",
    var externalDatabaseRefID : String = "",
    var userAgent : String = ""
)
