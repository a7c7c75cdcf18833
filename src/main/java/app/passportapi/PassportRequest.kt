/*
 * Declares only the callback that signals a passport request has finished.
 */
package app.passportapi

/**
 * A passport request of the eKYC flow; its callback is told when the request has finished.
 */
class PassportRequest {

    interface PassportCallback {
        fun onFinished()
    }
}
