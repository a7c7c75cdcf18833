/*
 * Holds route-selection state for one address. Construction asks MenuValueListener for the proxy
 * list and reports that lookup to the event listener before and after. nextProxyIndex counts how
 * many of those proxies have been used, and postponedRoutes collects routes held back for later.
 * Selection walks a fixed route list once, in order.
 */
package app.route

import java.net.InetSocketAddress
import java.net.Proxy
import java.util.NoSuchElementException
import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Route
import okhttp3.internal.connection.RouteDatabase

class RouteSelector(
    val address: Address,
    val routeDatabase: RouteDatabase,
    val call: Call,
    val eventListener: EventListener
) {
    var proxies = emptyList<Proxy>()
    var inetSocketAddresses = emptyList<InetSocketAddress>()
    val postponedRoutes = mutableListOf<Route>()
    var nextProxyIndex = 0

    init {
        eventListener.proxySelectStart(call, address.url)
        proxies = MenuValueListener(this, address.proxy, address.url)()
        eventListener.proxySelectEnd(call, address.url, proxies)
    }

    fun hasNext(): Boolean {
        // Routes remain while an unused proxy is left or a postponed route is waiting, even after
        // every proxy is used.
        return hasNextProxy() || postponedRoutes.isNotEmpty()
    }

    fun hasNextProxy(): Boolean {
        return nextProxyIndex < proxies.size
    }

    class Selection(private val routes: List<Route>) {

        private var nextRouteIndex = 0

        fun hasNextRoute(): Boolean {
            return nextRouteIndex < routes.size
        }

        fun next(): Route {
            if (!hasNextRoute()) throw NoSuchElementException()
            return routes[nextRouteIndex++]
        }
    }
}
