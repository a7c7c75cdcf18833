/*
 * Both fields are mutable; code starts at 0 and message at null until set.
 */
package com.fenrilia.t2pekyccore.service.model

/**
 * Response code and message of an eKYC response.
 */
class MetaModel {
    var responseCode: Int = 0
    var responseMessage: String? = null
}
