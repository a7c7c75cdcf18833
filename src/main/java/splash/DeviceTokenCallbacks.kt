/*
 * A stateless singleton that turns each registration outcome into one log line, with nothing
 * stored or retried.
 */
package splash

import logging.Logger
import model.PlayerIdModel

/**
 * The answer to the splash's device registration. The splash does not wait for it, so both
 * outcomes are only logged.
 */
object DeviceTokenCallbacks {

    fun onRegistered(answer: PlayerIdModel) {
        Logger.log("regisPlayerIds > " + answer.isSuccess + " " + answer.errMessage)
    }

    fun onFailed(error: Throwable) {
        Logger.log("regisPlayerIds Failed : $error")
    }
}
