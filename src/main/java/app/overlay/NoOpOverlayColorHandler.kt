/*
 * A shared callback that takes three arguments, the last a native barcode count overlay color
 * scheme, ignores them all and always returns null.
 */
package app.overlay

import com.scandit.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme

object NoOpOverlayColorHandler : Function3<Logger2, Context2, NativeBarcodeCountBasicOverlayColorScheme, Any?> {
    override fun invoke(
        p1: Logger2,
        p2: Context2,
        p3: NativeBarcodeCountBasicOverlayColorScheme,
    ): Any? {
        return null
    }
}
