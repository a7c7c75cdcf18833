/*
 * Builds the ordered proxy list for one target each time it is invoked. It never returns an empty
 * list; every fallback is a single direct connection.
 */
package app.route

import java.net.Proxy
import okhttp3.HttpUrl

/**
 * Picks the proxies RouteSelector tries for url, in order: the address's own proxy if it has
 * one, else what the address's ProxySelector answers for the URI, else a direct connection.
 */
class MenuValueListener(
    private val selector: RouteSelector,
    private val proxy: Proxy?,
    private val url: HttpUrl
) : () -> List<Proxy> {

    override fun invoke(): List<Proxy> {
        if (proxy != null) return listOf(proxy)

        val uri = url.toUri()
        // A URI without a host cannot be handed to a ProxySelector.
        if (uri.host == null) return listOf(Proxy.NO_PROXY)

        val proxies = selector.address.proxySelector.select(uri)
        // A selector may answer null or an empty list, and both fall back to a direct connection.
        if (proxies.isNullOrEmpty()) return listOf(Proxy.NO_PROXY)
        // Copied, so later changes to the selector's list do not change these routes.
        return proxies.toList()
    }
}
