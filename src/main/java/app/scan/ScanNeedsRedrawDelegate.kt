/*
 * Passes each redraw request from the native scanning delegate straight to the supplied listener,
 * with its delay unchanged.
 */
package app.scan

import com.scandit.datacapture.core.internal.sdk.ui.NativeNeedsRedrawDelegate
import proxy.DefaultProxyCache
import proxy.ProxyCache

internal class ScanNeedsRedrawDelegate(private val listener: NeedsRedrawListener, proxyCache: ProxyCache = DefaultProxyCache) :
    NativeNeedsRedrawDelegate() {
    override fun setNeedsRedrawIn(delay: Int) {
        listener.setNeedsRedrawIn(delay)
    }
}
