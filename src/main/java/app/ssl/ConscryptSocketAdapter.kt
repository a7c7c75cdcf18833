/*
 * OkHttp socket adapter for SSL sockets provided by Conscrypt. During configuration it turns on
 * session tickets and offers the given ALPN protocols. After the handshake it reads back the
 * protocol that was chosen. FACTORY lets a DelegatingSocketAdapter create one only once a matching
 * socket shows up.
 */
package app.ssl

import okhttp3.internal.platform.ConscryptPlatform as ConscryptSupport
import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter

/**
 * Socket adapter for sockets provided by Conscrypt.
 */

class ConscryptSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean = ConscryptSupport.isSupported

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    /**
     * Returns null for sockets that do not come from Conscrypt.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (!matchesSocket(sslSocket)) {
            null
        } else Conscrypt.getApplicationProtocol(sslSocket)

    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?, protocols: List<Protocol>
    ) {
        // Sockets from other providers are left untouched.
        if (!matchesSocket(sslSocket)) return
        Conscrypt.setUseSessionTickets(sslSocket, true)
        // Protocols are converted to their names through Platform.alpnProtocolNames before being offered.
        Conscrypt.setApplicationProtocols(
            sslSocket, Platform.alpnProtocolNames(
                protocols
            ).toTypedArray()
        )
    }

    companion object {

        val FACTORY: DelegatingSocketAdapter.SocketAdapterFactory =
            object : DelegatingSocketAdapter.SocketAdapterFactory {
                // The factory needs Conscrypt support on the platform as well as a Conscrypt
                // socket, while the adapter's own matchesSocket checks only the socket.
                override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                    return ConscryptSupport.isSupported &&
                            Conscrypt.isConscrypt(sslSocket)
                }

                override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
                    // The socket argument is not used; each call returns a new adapter.
                    return ConscryptSocketAdapter()
                }
            }
    }
}
