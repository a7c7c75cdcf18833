/*
 * Holds focus-mode parameter strings, each defaulting to the matching Android Camera.Parameters
 * constant, so callers can override any of them.
 */
package app.camera

import android.hardware.Camera

data class CameraParameterKeys(
    val focusModeContinuousPicture: String = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
    val focusModeContinuousVideo: String = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
    val focusModeAuto: String = Camera.Parameters.FOCUS_MODE_AUTO,
)
