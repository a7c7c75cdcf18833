/*
 * Pairs a native barcode capture with its data capture mode view. The view is taken once at
 * construction, so dataCaptureMode returns the same stored object on every read.
 */
package app.barcode

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import proxy.DefaultProxyCache
import proxy.ProxyCache

class BarcodeCaptureWrapper(
    val nativeCapture: NativeBarcodeCapture,
    proxyCache: ProxyCache = DefaultProxyCache.instance
)  {
    val dataCaptureMode: NativeDataCaptureMode

    init {
        dataCaptureMode = nativeCapture.asDataCaptureMode()
    }
}
