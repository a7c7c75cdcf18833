/*
 * Holds a native barcode capture session, created by LazySessionHolder on first access.
 */
package app.barcode

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSession
import proxy.DefaultProxyCache
import proxy.ProxyCache

internal class BarcodeSessionWrapper(
    val nativeSession: NativeBarcodeCaptureSession,
    proxyCache: ProxyCache = DefaultProxyCache.instance
)
