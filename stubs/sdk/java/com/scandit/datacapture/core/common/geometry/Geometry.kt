// Stands in for the Scandit Data Capture SDK's geometry values (core module, not served) that
// app/geometry/DefaultPointHolder.kt builds: a number with its unit and a point of two of them.
package com.scandit.datacapture.core.common.geometry

enum class MeasureUnit { PIXEL }

data class FloatWithUnit(val value: Float, val unit: MeasureUnit)

data class PointWithUnit(val x: FloatWithUnit, val y: FloatWithUnit)
