/*
 * Holds initialisation settings such as authorization, user, session and service codes, language,
 * environment and logo.
 */
package com.fenrilia.t2pekyccore.service.model.initdata

/**
 * Every field is a nullable String that defaults to null.
 */
data class InitDataModel(
    var authorization: String? = null,
    var userRef: String? = null,
    var fcmToken: String? = null,
    var sessionCode: String? = null,
    var serviceCode: String? = null,
    var nationality: String? = null,
    var language: String? = null,
    var environment: String? = null,
    var type: String? = null,
    var logo: String? = null,
)
