/*
 * Creates fresh native barcode capture settings wrapped for BarcodeCapture's constructor, which
 * reads the native settings.
 */
package app.barcode

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSettings

class BarcodeCaptureSettingsHolder {
    internal val settingsWrapper: BarcodeCaptureSettingsWrapper =
        BarcodeCaptureSettingsWrapper(NativeBarcodeCaptureSettings.create())
}
