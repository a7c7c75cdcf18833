// Stands in for the Scandit Data Capture SDK's native barcode capture settings and session (barcode module, not
// served) that the settings and session wrappers in app/barcode hold.
package com.scandit.datacapture.barcode.internal.module.capture

class NativeBarcodeCaptureSettings private constructor() {
    companion object {
        @JvmStatic
        fun create(): NativeBarcodeCaptureSettings = NativeBarcodeCaptureSettings()
    }
}

abstract class NativeBarcodeCaptureSession
