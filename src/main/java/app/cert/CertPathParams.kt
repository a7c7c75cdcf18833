package app.cert

import java.security.KeyStore
import java.security.Provider
import java.security.Security
import java.security.cert.CertStore
import java.security.cert.Certificate
import java.security.cert.TrustAnchor
import java.security.cert.X509CertSelector
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.HashSet
import java.util.logging.Logger
import org.spongycastle.jce.provider.BouncyCastleProvider

/**
 * Holds the trust anchors, certificate stores and key stores for path building; each starts as a
 * new empty mutable collection, so instances never share them.
 */
class CertPathParams
    (var trustAnchors: MutableSet<TrustAnchor> = HashSet()
     , var certStores: MutableList<CertStore> = ArrayList()
     ,var keyStores: MutableList<KeyStore> = ArrayList()) {
    /**
     * Selector that matches self-issued certificates only, i.e. certificates
     * whose subject equals their issuer. Subclass of X509CertSelector.
     * @see X509CertSelector
     */
    class SelfIssuedSelector : X509CertSelector() {
        /**
         * Returns this selector itself instead of a copy
         * @return this selector
         */
        public override fun clone(): Any = this
        /**
         * Checks whether the given certificate is a self-issued X509Certificate
         * @param cert certificate to be checked
         * @return `true` if cert is an X509Certificate whose subject equals its issuer
         */
        override fun match(cert: Certificate): Boolean = (cert is X509Certificate)        // Match X509Certificate subject and issuer
                && cert.issuerX500Principal == cert.subjectX500Principal
    }

    companion object {
        init {
            try {
                // Puts the provider at position 1 so it is preferred over every provider already
                // registered; any failure is swallowed so loading this class never throws.
                Security.insertProviderAt(BouncyCastleProvider(), 1)
            } catch (e: Exception) {
            }

            // Reading this property forces JMRTD's BouncyCastle provider to initialise once this class
            // is first used.
            var provider: Provider = org.jmrtd.Util.getBouncyCastleProvider()
            Logger.getLogger("org.jmrtd")
        }

        /**
         * Self issued X509Certificates CertSelector
         */
        @JvmField
        val SELF_ISSUED_SELECTOR = SelfIssuedSelector()
    }
}
