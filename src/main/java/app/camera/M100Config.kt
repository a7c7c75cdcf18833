/*
 * Camera setup for the "m100" model that only applies the exposure bias, raised to at least -1.
 */
package app.camera

import android.hardware.Camera
import kotlin.math.max

object M100Config : BaseCameraConfig() {
    override val deviceModel = "m100"

    override fun configure(camParams: Camera.Parameters) {
        camParams.applyExposureCompensation(targetCompensation = max(settings.exposureTargetBias, -1.0f))
    }
}
