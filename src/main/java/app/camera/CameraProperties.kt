/*
 * Exposes a fixed set of camera2 characteristics of one camera as typed properties, substituting
 * defaults where a key is absent; each getter queries the wrapped CameraCharacteristics on every
 * read, so nothing is cached.
 */
package app.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Rational

class CameraProperties(val characteristics: CameraCharacteristics) {
    /**
     * Unlike the other properties, a missing value throws IllegalArgumentException on each read
     * instead of falling back to a default.
     */
    val exposureCompensationStep: Rational
        get() = characteristics[CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP]
            ?: throw IllegalArgumentException("Exposure compensation step should be non-null on all devices.")

    val lensFacing: Int
        get() = characteristics[CameraCharacteristics.LENS_FACING] ?: CameraCharacteristics.LENS_FACING_BACK

    val hyperfocalDistance: Float
        get() = characteristics[CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE] ?: 0f

    val minimumFocusDistance: Float
        get() = characteristics[CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE] ?: 0f

    val maxRegionsAf: Int
        get() = characteristics[CameraCharacteristics.CONTROL_MAX_REGIONS_AF] ?: 0

    /**
     * This is the only nullable property, so callers must handle a missing map themselves.
     */
    val streamConfigurationMap: StreamConfigurationMap?
        get() = characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]

    val sensorOrientation: Int
        get() = characteristics[CameraCharacteristics.SENSOR_ORIENTATION] ?: 0
}
