/*
 * Groups a selfie request's session token, keys and server URL, each defaulting to empty.
 */
package com.fenrilia.t2pekyccore.service.model.selfie

data class SelfieRequestModel(
	var sessionToken: String = "",
	var deviceLicenseKeyIdentifier: String = "",
	var faceMapEncryptionKey: String = "",
	var zoomProductionKey: String = "",
	var zoomServerBaseURL: String = ""
)
