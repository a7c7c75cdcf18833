// Stands in for the Scandit Data Capture SDK's NativeNeedsRedrawDelegate (core module, not served), through which
// the native view asks for a redraw after a delay; app/scan/ScanNeedsRedrawDelegate.kt implements it.
package com.scandit.datacapture.core.internal.sdk.ui

abstract class NativeNeedsRedrawDelegate {
    abstract fun setNeedsRedrawIn(delay: Int)
}
