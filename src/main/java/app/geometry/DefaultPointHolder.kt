/*
 * Keeps one point at (-1, -1) in pixels, built from two float-with-unit coordinates, inside a
 * singleton object.
 */
package app.geometry

import com.scandit.datacapture.core.common.geometry.FloatWithUnit
import com.scandit.datacapture.core.common.geometry.MeasureUnit
import com.scandit.datacapture.core.common.geometry.PointWithUnit

/**
 * As a Kotlin object, it has one instance, so the point is built once, when the object is first
 * accessed.
 */
object DefaultPointHolder {
    // Placeholder point at (-1, -1) in pixels
    private var DEFAULT_HOLDER = PointWithUnit(
        FloatWithUnit(
            -1f, MeasureUnit.PIXEL
        ),
        FloatWithUnit(
            -1f, MeasureUnit.PIXEL
        )
    )
}
