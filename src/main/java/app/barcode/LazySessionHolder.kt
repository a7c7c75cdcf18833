/*
 * Defers fetching the native session until first use, then keeps its wrapper; each read of
 * newlyRecognizedBarcodes builds new Barcode objects.
 */
package app.barcode

import barcodedata.Barcode
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSession

internal class LazySessionHolder(getImpl: () -> NativeBarcodeCaptureSession) {
    private val lazySession = lazy { BarcodeSessionWrapper(getImpl()) }

    val newlyRecognizedBarcodes: List<Barcode>
        get() = lazySession.value.nativeSession.newlyRecognizedBarcodes.map { Barcode(it) }
}
