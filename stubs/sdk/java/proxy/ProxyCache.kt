// Stands in for the Scandit Data Capture SDK's proxy cache (core module, not served), which the wrappers in
// app/barcode take by default; they don't call it.
package proxy

interface ProxyCache

object DefaultProxyCache {
    @JvmStatic
    val instance: ProxyCache = object : ProxyCache {}
}
