/*
 * Builds NV21 native frames from three-plane camera images and their capture results, reusing byte
 * arrays between frames. createFrameData pops an array from buffers.a, fills capture parameters
 * and registers the frame in frameDataMap. It also hands FramePool to the frame. When the frame is
 * released, returnToPool removes the map entry and pushes the frame's buffer back onto buffers.a
 * for the next call.
 */
package app.camera

import android.hardware.camera2.CameraMetadata.CONTROL_AF_MODE_OFF
import android.hardware.camera2.CameraMetadata.FLASH_STATE_FIRED
import android.hardware.camera2.CameraMetadata.FLASH_STATE_PARTIAL
import android.hardware.camera2.CameraMetadata.LENS_STATE_MOVING
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import com.scandit.datacapture.core.internal.module.common.geometry.NativeAxis
import com.scandit.datacapture.core.internal.module.source.c_2
import com.scandit.datacapture.core.internal.sdk.data.NativeFrameData
import com.scandit.datacapture.core.internal.sdk.source.NativeCameraCaptureParameterKey
import com.scandit.datacapture.core.internal.sdk.source.NativeCameraCaptureParameters
import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameData
import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameDataPool
import java.lang.ref.WeakReference
import kotlin.math.abs

class FrameDataConverter {
	val buffers = c_2()
	val pool = FramePool(this)
	/**
	 * Maps each live native frame to its asFrameData() view, from creation until returnToPool.
	 */
	val frameDataMap = mutableMapOf<NativeCameraFrameData, NativeFrameData>()

	fun createFrameData(
		image: Image,
		result: TotalCaptureResult?,
		orientation: Int,
		flip: Boolean,
		cameraInfo: CameraInfo
	): NativeCameraFrameData? {
		// With no array to pop, no frame is built and the caller gets null for this image.
		if (buffers.a.isEmpty()) {
			return null
		}
		val yPlane = image.planes[0]
		val uPlane = image.planes[1]
		val vPlane = image.planes[2]
		val buffer1 = yPlane.buffer
		val buffer2 = uPlane.buffer
		val buffer3 = vPlane.buffer
		val width = image.width
		val height = image.height
		val data = buffer1.remaining() +
			buffer2.remaining() +
			buffer3.remaining()
		val peek = buffers.a.pop()
		// An array of another size is dropped, not pushed back; e.g. popped 1000 bytes against
		// 1200 needed allocates a fresh 1200-byte array.
		val buffer = if (peek.size == data) {
			peek
		} else {
			ByteArray(data)
		}

		// Only the U plane's pixel stride is passed, so V is assumed to share it.
		val pixelStride = uPlane.pixelStride
		val yStride = yPlane.rowStride
		val uvStride = uPlane.rowStride
		val axis = if (flip) NativeAxis.Y else NativeAxis.NONE
		val captureParameters = NativeCameraCaptureParameters.create()

		// When result is null, only camera position and lens calibration are set.
		val builder: (NativeCameraCaptureParameters) -> Unit = { params ->
			if (result != null) {
				val exposureTimeNs = result[CaptureResult.SENSOR_EXPOSURE_TIME]
				if (exposureTimeNs != null) {
					// Nanoseconds to seconds, e.g. 10000000 ns becomes 0.01.
					val exposureTime = (exposureTimeNs.toDouble() * 1e-9).toFloat()
					params.insertFloat(
						NativeCameraCaptureParameterKey.EXPOSURE_TIME,
						exposureTime.toFloat()
					)
				}
				val fNumber = result[CaptureResult.LENS_APERTURE]
				if (fNumber != null) {
					params.insertFloat(
						NativeCameraCaptureParameterKey.F_NUMBER,
						fNumber.toFloat()
					)
				}

				val afState = result[CaptureResult.CONTROL_AF_STATE]
				// AF states 3, 4 and 5 map directly and 0 needs the fields below; any other value,
				// or no state, counts as SEARCHING.
				val currentState = if (afState != null) {
					when (afState) {
						0 -> {
							val controlAfMode = result.request[CaptureRequest.CONTROL_AF_MODE]
							val lensState = result[CaptureResult.LENS_STATE]
							val lensFocusDistance = result[CaptureResult.LENS_FOCUS_DISTANCE]
							val lensStateFocusDistance =
								result.request[CaptureRequest.LENS_FOCUS_DISTANCE]

							// Checked in order: a missing field gives ERROR, AF not off gives
							// SEARCHING, a moving lens gives FOCUSING, and distances within 0.05
							// give MANUAL (2.00 vs 2.03); 2.00 vs 2.10 gives ERROR.
							if (controlAfMode == null ||
								lensState == null ||
								lensFocusDistance == null ||
								lensStateFocusDistance == null
							) {
								FocusState.ERROR
							} else if (controlAfMode != CONTROL_AF_MODE_OFF) {
								FocusState.SEARCHING
							} else if (lensState == LENS_STATE_MOVING) {
								FocusState.FOCUSING
							} else if (abs(lensStateFocusDistance - lensFocusDistance) < 0.05f) {
								FocusState.MANUAL
							} else {
								FocusState.ERROR
							}
						}
						3 -> {
							FocusState.FOCUSING
						}
						4 -> {
							FocusState.FOCUSED
						}
						5 -> {
							FocusState.NOT_FOCUSED
						}
						else -> FocusState.SEARCHING
					}
				} else {
					FocusState.SEARCHING
				}

				// In manual focus the requested distance is reported instead of the measured one
				val focusDistance = if (currentState == FocusState.MANUAL) {
					result.request[CaptureRequest.LENS_FOCUS_DISTANCE]
				} else {
					result[CaptureResult.LENS_FOCUS_DISTANCE]
				}

				if (focusDistance != null) {
					params.insertFloat(
						NativeCameraCaptureParameterKey.LENS_FOCUSING_DISTANCE,
						focusDistance.toFloat()
					)
				}
				val sensitivity = result[CaptureResult.SENSOR_SENSITIVITY]
				if (sensitivity != null) {
					params.insertFloat(
						NativeCameraCaptureParameterKey.ISO,
						sensitivity.toFloat()
					)
				}
				val exposureCompensation =
					result[CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION]
				if (exposureCompensation != null) {
					// Steps times step size, e.g. 2 steps of 0.5 gives 1.0.
					val exposureBias =
						exposureCompensation * cameraInfo.exposureCompensationStep.toFloat()
					params.insertFloat(
						NativeCameraCaptureParameterKey.EXPOSURE_BIAS_VALUE,
						exposureBias
					)
				}
				val flashState = result[CaptureResult.FLASH_STATE]
				if (flashState != null) {
					// True when the flash fired or partially fired; any other state gives false.
					params.insertBool(
						NativeCameraCaptureParameterKey.FLASH_ENABLED,
						if (flashState != FLASH_STATE_FIRED) flashState == FLASH_STATE_PARTIAL else true
					)
				}
			}
			params.insertInt64(
				NativeCameraCaptureParameterKey.POSITION,
				when (cameraInfo.facing) {
					// Facing 0 is sent as 2 and 1 as 1; any other facing as -1.
					0 -> 2L
					1 -> 1L
					else -> -1L
				}
			)
			params.insertInt64(
				NativeCameraCaptureParameterKey.LENS_FOCUS_CALIBRATION,
				cameraInfo.lensFocusCalibration
			)
		}

		// Runs the builder once, before the frame is created.
		captureParameters.let(builder)

		val data2 = pool
		val create = NativeCameraFrameData.createNv21FrameData(
			/* width */ width,
			/* height */ height,
			/* buffer */ buffer,
			/* yPlane */ buffer1,
			/* uPlane */ buffer2,
			/* vPlane */ buffer3,
			/* uPixelStride */ pixelStride,
			/* yRowStride */ yStride,
			/* uvRowStride */ uvStride,
			/* framePool */ data2,
			/* rotation */ orientation,
			/* mirrorAxis */ axis,
			/* captureParameters */ captureParameters
		)

		if (create != null) {
			frameDataMap[create] = create.asFrameData()
		}

		return create
	}

	class FramePool(parent: FrameDataConverter) : NativeCameraFrameDataPool() {
		/**
		 * Held weakly so a pending frame does not keep the converter alive; once it is gone,
		 * returned frames are neither unmapped nor recycled.
		 */
		val parent = WeakReference(parent)

		override fun returnToPool(frameData: NativeCameraFrameData) {
			parent.get()?.apply {
				frameDataMap.remove(frameData)
				buffers.a.push(frameData.takeBuffer())
			}
		}
	}
}

/** Autofocus state derived from a capture result. */
private enum class FocusState {
	SEARCHING,
	FOCUSING,
	FOCUSED,
	NOT_FOCUSED,
	/**
	 * Chosen only when AF is off, the lens is still and the distances agree.
	 */
	MANUAL,
	ERROR
}
