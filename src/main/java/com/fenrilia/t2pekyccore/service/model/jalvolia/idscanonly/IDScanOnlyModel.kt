/*
 * Carries the ID scan, its front and back images and the user agent, with the path preset to
 * /idscan-only.
 */
package com.fenrilia.t2pekyccore.service.model.jalvolia.idscanonly

data class IDScanOnlyModel (
    var path: String = "/idscan-only",
    var idScan : String = "",
    var idScanFrontImage : String = "",
    var idScanBackImage :String = "",
    var userAgent :  String = "",
    )
