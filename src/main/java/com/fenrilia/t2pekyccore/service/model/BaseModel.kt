/*
 * Subclasses inherit meta as nullable, so readers must null-check it first.
 */
package com.fenrilia.t2pekyccore.service.model

/**
 * Base of the eKYC responses: meta carries the response code (600 success, 700 error) and message.
 */
open class BaseModel {
    var meta: MetaModel? = null
}
