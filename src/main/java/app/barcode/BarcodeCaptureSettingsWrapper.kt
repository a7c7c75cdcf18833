/*
 * Holds native barcode capture settings so BarcodeCapture can pass them to the native create call.
 */
package app.barcode

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSettings
import proxy.DefaultProxyCache
import proxy.ProxyCache

internal class BarcodeCaptureSettingsWrapper(
    val nativeSettings: NativeBarcodeCaptureSettings,
    proxyCache: ProxyCache = DefaultProxyCache.instance
)
