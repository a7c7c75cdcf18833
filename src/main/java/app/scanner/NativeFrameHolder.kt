/*
 * Wraps a native frame as capture data; equality and hash code go by the wrapped frame, so any
 * BarcodeCaptureData holding an equal frame compares equal.
 */
package app.scanner

import capture.BarcodeCaptureData
import com.scandit.datacapture.core.internal.sdk.data.NativeFrameData

class NativeFrameHolder(private val frameData: NativeFrameData) : BarcodeCaptureData {
    override fun getFrameData() = frameData

    override fun equals(other: Any?): Boolean {
        if (other !is BarcodeCaptureData)
            return false

        return frameData == other.getFrameData()
    }

    override fun hashCode() = frameData.hashCode()
}
