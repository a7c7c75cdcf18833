/*
 * Camera config for models matching "st-5i"; its primary frame-rate selection always returns null.
 */
package app.camera

import android.util.Range

object ModelSpecificCameraConfig : BaseCameraConfig() {
	override fun getModelPattern(): String {
		return "st-5i"
	}

	override fun selectFrameRate(
		frameRateRanges: Array<Range<Int>>,
		range: Float
	): Range<Int>? {
		return null
	}
}
