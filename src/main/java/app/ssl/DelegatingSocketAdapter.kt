/*
 * Socket adapter that creates its real adapter lazily. On the first socket the factory accepts, it
 * creates a delegate, then reuses it for every later call. Until then, protocol lookup returns
 * null and configuration does nothing.
 */
package app.ssl

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter

class DelegatingSocketAdapter(
    val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

    /**
     * Reports true because support is decided per socket through the factory.
     */
    override fun isSupported(): Boolean = true

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return getOrCreateDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?, protocols: List<Protocol>
    ) {

        getOrCreateDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname,
            protocols
        )
    }

    /**
     * Once set, the delegate is reused for later sockets without matching again.
     */
    var delegate: SocketAdapter? = null

    /**
     * Synchronized so that concurrent first calls create at most one delegate.
     */
    @Synchronized
    fun getOrCreateDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createSocketAdapter(socket)
        }

        return delegate
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
