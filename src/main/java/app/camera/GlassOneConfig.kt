/*
 * Camera setup for the "glass1" model: it turns off the smooth-preview preference, raises the
 * exposure bias to at least -1, forces a landscape preview size and pins the frame rate.
 */
package app.camera

import android.hardware.Camera
import android.util.Range
import kotlin.math.max
import kotlin.math.min

object GlassOneConfig : BaseCameraConfig() {
    override val deviceModel = "glass1"

    override val settings = super.settings.copy(shouldPreferSmoothCameraPreview = false)

    override fun configure(camParams: Camera.Parameters) {
        // A bias below -1 is raised to -1, so -2.0 is applied as -1.0 while 0.5 stays 0.5.
        camParams.applyExposureCompensation(targetCompensation = max(settings.exposureTargetBias, -1.0f))
        // The longer side of the current preview size becomes the width.
        camParams.setPreviewSize(
            /* width = */ max(camParams.previewSize.width, camParams.previewSize.height),
            /* height = */ min(camParams.previewSize.width, camParams.previewSize.height),
        )
    }

    override fun selectFrameRate(frameRateRanges: Array<Range<Int>>, desiredFps: Float): Range<Int> {
        // Ignores both the offered ranges and the desired fps and always returns the fixed range
        // 30000 to 30000.
        return Range(30000, 30000)
    }
}
