/*
 * Carries the face scan, audit trail images, user agent and database reference, with the path
 * preset to /enrollment-3d.
 */
package com.fenrilia.t2pekyccore.service.model.jalvolia.enrollment3d

data class Enrollment3DModel(
    var path: String = "/enrollment-3d",
    var faceScan: String = "",
    var auditTrailImage: String = "",
    var lowQualityAuditTrailImage: String = "",
    var userAgent: String = "",
    var externalDatabaseRefID: String = ""
)
