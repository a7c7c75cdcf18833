/*
 * Holds one function that logs a PDPA error; a null message prints as null.
 */
package util

import logging.Logger

/**
 * Reports an error message that a PDPA consent or objective request returned.
 */
fun handle(message: String?) {
    Logger.log("PDPA error: $message")
}
