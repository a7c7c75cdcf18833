/*
 * Base camera configuration that subclasses specialize by supplying a model pattern. It reports
 * Camera1 as the API and leaves parameters unchanged in configure. Both frame-rate choices go to
 * FrameRateSelector, and getSettings returns one CameraSettings created per config object.
 */
package app.camera

import android.hardware.Camera
import android.util.Range
import com.scandit.datacapture.core.internal.module.source.NativeCameraApi

abstract class BaseCameraConfig: CameraApiSource {
	private val settings = CameraSettings(0)

	override fun matchesModel(model: String): Boolean {
		// matches needs the whole model string to fit the pattern, so "st-5i" accepts "ST-5I" but
		// not "ST-5I pro".
		val pattern = Regex(getModelPattern(), RegexOption.IGNORE_CASE) // Case-insensitive
		return pattern.matches(model)
	}

	override fun isFallbackApi(): Boolean {
		return this is Camera1Marker
	}

	override fun isLegacyApi(): Boolean {
		return this is Camera2Marker
	}

	override fun configure(camParams: Camera.Parameters) {}
	override fun getApi(): NativeCameraApi {
		return NativeCameraApi.CAMERA1
	}

	override fun selectFrameRate(
		frameRateRanges: Array<Range<Int>>,
		range: Float
	): Range<Int>? {
		return FrameRateSelector.selectRange(frameRateRanges, range)
	}

	override fun selectFallbackFrameRate(
		frameRateRanges: Array<Range<Int>>,
		range: Float
	): Range<Int>? {
		return FrameRateSelector.selectRange(frameRateRanges, range)
	}

	override fun getSettings(): CameraSettings {
		return settings
	}

	val focusModes = CameraParameterKeys(
		"continuous-picture",
		"continuous-video",
		"auto"
	)

	companion object {

		@JvmStatic
		fun applyExposureCompensation(camParams: Camera.Parameters, exposureCompensation: Float) {
			val max = camParams.maxExposureCompensation
			val min = camParams.minExposureCompensation
			val step = camParams.exposureCompensationStep
			// Turns the value into whole steps and clamps to the supported range; e.g. 1.0 with
			// step 0.5 gives 2, clamped to 1 if max is 1.
			camParams.exposureCompensation = Math.min(max, Math.max(min, Math.round(exposureCompensation / step)))
		}
	}
}
