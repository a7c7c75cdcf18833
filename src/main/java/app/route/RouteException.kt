/*
 * Wraps the first connect failure as its cause; lastConnectException starts as that same failure
 * and can be replaced.
 */
package app.route

import java.io.IOException

class RouteException(firstConnectException: IOException): RuntimeException(firstConnectException) {

    val firstConnectException: IOException = firstConnectException

    var lastConnectException: IOException = firstConnectException

}
