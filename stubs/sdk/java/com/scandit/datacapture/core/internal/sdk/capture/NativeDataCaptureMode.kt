// Stands in for the Scandit Data Capture SDK's NativeDataCaptureMode (core module, not served), the mode that
// app/barcode/BarcodeCaptureWrapper.kt reads from its native capture; no members are called.
package com.scandit.datacapture.core.internal.sdk.capture

abstract class NativeDataCaptureMode
