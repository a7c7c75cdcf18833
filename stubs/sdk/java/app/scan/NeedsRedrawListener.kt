// Stands in for the Scandit Data Capture SDK's redraw listener (core module, decompiled into app.scan, not
// served) that app/scan/ScanNeedsRedrawDelegate.kt hands redraw requests to.
package app.scan

interface NeedsRedrawListener {
    fun setNeedsRedrawIn(delay: Int)
}
