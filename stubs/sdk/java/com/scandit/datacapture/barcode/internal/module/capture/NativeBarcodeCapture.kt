// Stands in for the Scandit Data Capture SDK's native barcode capture settings, session and barcode (barcode module,
// not served) that the settings and session wrappers in app/barcode hold and read.
package com.scandit.datacapture.barcode.internal.module.capture

class NativeBarcodeCaptureSettings private constructor() {
    companion object {
        @JvmStatic
        fun create(): NativeBarcodeCaptureSettings = NativeBarcodeCaptureSettings()
    }
}

/** The native session: the barcodes recognized in the last processed frame. */
abstract class NativeBarcodeCaptureSession {
    abstract val newlyRecognizedBarcodes: List<NativeBarcode>
}

/** A barcode as the native recognizer reports it; nothing reads its members here. */
abstract class NativeBarcode

/** The native barcode capture mode, seen by the data capture context as one of its modes. */
abstract class NativeBarcodeCapture {
    abstract fun asDataCaptureMode(): com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
}
