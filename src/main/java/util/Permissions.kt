package util

import android.Manifest

/**
 * The runtime permissions that screens ask for together.
 */
object Permissions {
    /** Fine and coarse location, for the nearby-station and journey screens. */
    val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The camera, for the QR scanner. */
    val requiredPermissions = arrayOf(Manifest.permission.CAMERA)
}
