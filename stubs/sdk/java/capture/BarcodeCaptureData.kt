// Stands in for the Scandit Data Capture SDK's frame data interface (core module, not served) that
// app/scanner/NativeFrameHolder.kt implements: it hands out the native frame it wraps.
package capture

import com.scandit.datacapture.core.internal.sdk.data.NativeFrameData

interface BarcodeCaptureData {
    fun getFrameData(): NativeFrameData
}
