/*
 * Adapts callbacks from the native barcode capture listener to an app-side BarcodeCaptureListener.
 * Each callback first checks that the owning BarcodeCapture is still reachable through a weak
 * reference and does nothing otherwise. It then turns every native argument into its app-side
 * counterpart through a proxy cache, keyed by class and native instance. Finally it calls the
 * wrapped listener with the converted values, so the listener never sees native types.
 */
package app.barcode

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureListener
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSession
import com.scandit.datacapture.core.internal.sdk.data.NativeFrameData
import frameimpl.FrameDataWrapper
import java.lang.ref.WeakReference
import proxy.DefaultProxyCache
import proxy.ProxyCache

internal class BarcodeCaptureListenerImpl(
    val listener: BarcodeCaptureListener,
    barcodeCapture: BarcodeCapture,
    private val proxyCache: ProxyCache = DefaultProxyCache.instance
) : NativeBarcodeCaptureListener() {

    private val ownerRef: WeakReference<BarcodeCapture> = WeakReference(barcodeCapture)

    override fun onObservationStarted(mode: NativeBarcodeCapture) {
        ownerRef.get()?.apply {
            // The lambda builds the app-side object that the cache associates with this native
            // mode; the result is the BarcodeCapture type the listener expects.
            val nativeBarcodeCapture = proxyCache.convert(NativeBarcodeCapture::class, null, mode) {
                this
            }
            listener.onObservationStarted(nativeBarcodeCapture)
        }
    }

    override fun onObservationStopped(mode: NativeBarcodeCapture) {
        ownerRef.get()?.apply {
            val nativeBarcodeCapture = proxyCache.convert(NativeBarcodeCapture::class, null, mode) {
                this
            }
            listener.onObservationStopped(nativeBarcodeCapture)
        }
    }

    override fun onScan(
        mode: NativeBarcodeCapture,
        session: NativeBarcodeCaptureSession,
        data: NativeFrameData
    ) {
        ownerRef.get()?.apply {
            val nativeBarcodeCapture = proxyCache.convert(NativeBarcodeCapture::class, null, mode) {
                this
            }
            // The session maps to the holder returned by this.session, which reads the native
            // session lazily.
            val nativeSession =
                proxyCache.convert(NativeBarcodeCaptureSession::class, null, session) {
                    this.session
                }
            // Frame data is wrapped in FrameDataWrapper around the native data passed in, giving
            // the listener BarcodeCaptureData.
            val nativeData = proxyCache.convert(NativeFrameData::class, null, data) {
                FrameDataWrapper(data)
            }
            listener.onBarcodeScanned(nativeBarcodeCapture, nativeSession, nativeData)
        }
    }

    /**
     * Runs the same three conversions as onScan but calls onSessionUpdated.
     */
    override fun onSessionUpdated(
        mode: NativeBarcodeCapture,
        session: NativeBarcodeCaptureSession,
        data: NativeFrameData
    ) {
        ownerRef.get()?.apply {
            val nativeBarcodeCapture = proxyCache.convert(NativeBarcodeCapture::class, null, mode) {
                this
            }
            val nativeSession =
                proxyCache.convert(NativeBarcodeCaptureSession::class, null, session) {
                    this.session
                }
            val nativeData = proxyCache.convert(NativeFrameData::class, null, data) {
                FrameDataWrapper(data)
            }
            listener.onSessionUpdated(nativeBarcodeCapture, nativeSession, nativeData)
        }
    }
}
