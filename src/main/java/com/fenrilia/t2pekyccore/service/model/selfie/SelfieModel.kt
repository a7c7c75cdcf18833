/*
 * Bundles a selfie capture's face data, audit images and user agent as mutable strings.
 */
package com.fenrilia.t2pekyccore.service.model.selfie

data class SelfieModel(
	var faceMap: String = "",
	var faceScan: String = "",
	var auditTrailImage: String = "",
	var lowQualityAuditTrailImage: String = "",
	var userAgent: String = ""
)
