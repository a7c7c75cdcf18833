/*
 * Each invocation returns the connection's handshake peer certificates, cast to X509Certificate;
 * it throws when there is no handshake.
 */
package app.route

import java.security.cert.X509Certificate
import okhttp3.Connection

class PeerCertificatesProvider(val connection: Connection) : () -> List<X509Certificate> {

    override fun invoke(): List<X509Certificate> = connection.handshake()!!.peerCertificates.map { it as X509Certificate }

}
