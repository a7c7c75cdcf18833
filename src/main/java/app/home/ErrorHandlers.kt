/*
 * onError wraps handle as an Rx Consumer, so it can be passed straight to subscribe as the error
 * callback.
 */
package app.home

import io.reactivex.functions.Consumer
import logging.Logger

/**
 * The error end of the app's Rx subscriptions: it logs the error, so that a failed request or event
 * does not crash the app.
 */
object ErrorHandlers {
    fun handle(error: Throwable) {
        Logger.log("Rx error: $error")
    }

    val onError: Consumer<Throwable> = Consumer { handle(it) }
}
