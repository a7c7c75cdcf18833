// Stands in for the Scandit Data Capture SDK's proxy cache (core module, not served), which the wrappers in
// app/barcode and app/scan take by default; they don't call it.
package proxy

interface ProxyCache

object DefaultProxyCache : ProxyCache {
    @JvmStatic
    val instance: ProxyCache
        get() = this
}
