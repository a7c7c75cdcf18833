/*
 * Adapts a native Android camera to FrameSourceApi and turns the loosely typed FrameSourceSettings
 * map into native camera settings. applySettings reads each known key with a typed cast and falls
 * back to a default when the key is missing or holds another type. It then hands the assembled
 * settings to the camera and returns the camera's future without waiting on it. State switches and
 * torch changes are forwarded to the camera's async methods, and switchToDesiredState can attach
 * an optional callback to the resulting future.
 */
package camera.source

import cache.ProxyCache
import cache.ProxyCacheDefaults
import callback.ResultCallback
import app.camera.ExcludedSettingKeys
import com.google.firebase.a_2
import com.scandit.datacapture.core.common.geometry.Size2
import com.scandit.datacapture.core.internal.module.serialization.NativeEnumDeserializer
import com.scandit.datacapture.core.internal.module.serialization.NativeEnumSerializer
import com.scandit.datacapture.core.internal.module.source.NativeCameraSettings
import com.scandit.datacapture.core.internal.module.source.NativeEdgeEnhancement
import com.scandit.datacapture.core.internal.module.source.NativeFocusSettings
import com.scandit.datacapture.core.internal.module.source.NativeFocusStrategy
import com.scandit.datacapture.core.internal.module.source.NativeFrameSource
import com.scandit.datacapture.core.internal.module.source.NativeNoiseReduction
import com.scandit.datacapture.core.internal.module.source.NativeRegionStrategy
import com.scandit.datacapture.core.internal.module.source.NativeTonemapCurve
import com.scandit.datacapture.core.internal.module.source.NativeVideoAspectRatio
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture
import com.scandit.datacapture.core.internal.sdk.json.NativeJsonValue
import com.scandit.datacapture.core.internal.sdk.source.NativeAndroidCamera
import com.scandit.datacapture.core.source.FrameSourceState
import com.scandit.datacapture.core.source.TorchState
import future.FutureCallback
import org.json.JSONObject

internal class CameraFrameSource(
    private val camera: NativeAndroidCamera,
    proxyCache: ProxyCache = ProxyCacheDefaults.DEFAULT
) : FrameSourceApi {

    /**
     * The frame source is obtained once at construction, so getFrameSource returns this stored
     * instance on every call.
     */
    private val frameSource = camera.asFrameSource()

    override fun getCurrentState(): FrameSourceState = camera.currentState

    override fun isTorchAvailable(): Boolean = camera.isTorchAvailable

    /** Facade through which operations on the camera can be performed. */
    override fun getCamera(): NativeAndroidCamera = camera

    /** The native frame source view of the camera. */
    override fun getFrameSource(): NativeFrameSource = frameSource

    /** Applies the given settings to the camera. */
    override fun applySettings(settings: FrameSourceSettings): NativeWrappedFuture {

        // All options except the excluded keys are passed along as JSON.
        val jsonOptions = settings.options.filterKeys { !ExcludedSettingKeys.keys.contains(it) }
        // The cast throws ClassCastException if the conversion does not yield a JSONObject.
        val jsonObject = a_2.a(jsonOptions) as JSONObject
        // This single JSON value is passed twice: inside the focus settings and as the last
        // argument of the native camera settings.
        val cameraSettingsDataNativeJsonValue = NativeJsonValue.fromString(jsonObject.toString(0))

        val resolution = settings.resolution
        // getFloatSetting accepts Float, Double or Int, so an Int 24 becomes 24.0f. A missing key
        // or any other type gives 15.0f.
        val minFrameRate = settings.getFloatSetting("minFrameRate") ?: 15.0f
        // An absent lens position becomes -1.0f.
        val manualLensPosition = settings.getFloatSetting("manualLensPosition") ?: -1.0f
        // A missing or non-String value is replaced by the serialized AUTO value. Both cases then
        // pass through the same deserializer on the next line.
        val focusStrategyJson = settings.getSetting("focusStrategy") as? String
            ?: NativeEnumSerializer.focusStrategyToString(NativeFocusStrategy.AUTO)
        val focusStrategy = NativeEnumDeserializer.focusStrategyFromJsonString(focusStrategyJson)
        val focusSettings = NativeFocusSettings(
            manualLensPosition,
            focusStrategy,
            false,
            cameraSettingsDataNativeJsonValue,
            null,
            settings.focusGestureStrategy
        )
        // as? does not convert numbers, so a Long or Double stored under "api" falls back to 0, as
        // does a missing key.
        val api = settings.getSetting("api") as? Int ?: 0
        val usesApi2Features = settings.getSetting("usesApi2Features") as? Boolean ?: false
        val overwriteWithHighestResolution =
            settings.getSetting("overwriteWithHighestResolution") as? Boolean ?: false
        val exposureTargetBias = settings.getFloatSetting("exposureTargetBias") ?: 0.0f
        // Unlike the other boolean options, color correction defaults to true when absent.
        val colorCorrection = settings.getSetting("colorCorrection") as? Boolean ?: true
        // These three options are read as enum objects rather than strings. A String stored under
        // these keys fails the cast and yields NONE or OFF.
        val toneMappingCurve =
            settings.getSetting("toneMappingCurve") as? NativeTonemapCurve ?: NativeTonemapCurve.NONE
        val noiseReductionMode =
            settings.getSetting("noiseReductionMode") as? NativeNoiseReduction ?: NativeNoiseReduction.OFF
        val edgeEnhancementMode =
            settings.getSetting("edgeEnhancementMode") as? NativeEdgeEnhancement ?: NativeEdgeEnhancement.OFF
        val regionStrategyJson = settings.getSetting("regionStrategy") as? String
            ?: NativeEnumSerializer.regionStrategyToString(NativeRegionStrategy.DEFAULT)
        val regionStrategy = NativeEnumDeserializer.regionStrategyFromJsonString(regionStrategyJson)
        val preferredAspectRatioJson = settings.getSetting("preferredAspectRatio") as? String
            ?: NativeEnumSerializer.videoAspectRatioToString(NativeVideoAspectRatio.AUTO)
        val preferredAspectRatio =
            NativeEnumDeserializer.videoAspectRatioFromJsonString(preferredAspectRatioJson)
        // Stays null when the key is absent. When present, the string must be JSON with numeric
        // width and height, so {"width":1920,"height":1080} gives Size2(1920f, 1080f). Malformed
        // JSON or a missing field throws JSONException.
        val arbitraryVideoResolution = (settings.getSetting("arbitraryVideoResolution") as? String)?.let {
            val json = JSONObject(it)
            Size2(json.getDouble("width").toFloat(), json.getDouble("height").toFloat())
        }
        val closestResolutionTo12MPForFourToThreeAspectRatio =
            settings.getSetting("closestResolutionTo12MPForFourToThreeAspectRatio") as? Boolean ?: false
        val enableSensorPixelModeMaximumResolution =
            settings.getSetting("enableSensorPixelModeMaximumResolution") as? Boolean ?: false

        // Arguments are positional and must follow the parameter order of NativeCameraSettings.
        // The literal floats are passed as they are, whatever the settings contain.
        val nativeSettings = NativeCameraSettings(
            resolution,
            minFrameRate,
            30.0f,
            1.0f,
            2.0f,
            focusSettings,
            api,
            usesApi2Features,
            overwriteWithHighestResolution,
            exposureTargetBias,
            colorCorrection,
            toneMappingCurve,
            noiseReductionMode,
            edgeEnhancementMode,
            regionStrategy,
            1.0f,
            preferredAspectRatio,
            arbitraryVideoResolution,
            closestResolutionTo12MPForFourToThreeAspectRatio,
            enableSensorPixelModeMaximumResolution,
            cameraSettingsDataNativeJsonValue
        )
        // Returns the camera's future immediately, so the settings may not be in effect yet when
        // this method returns.
        return camera.applySettingsAsyncAndroid(nativeSettings)
    }

    /**
     * With a null callback the state change is still requested, but nobody is notified of its
     * outcome.
     */
    override fun switchToDesiredState(desiredState: FrameSourceState, callback: ResultCallback<in Boolean>?) {
        val widgetStateFuture = switchToDesiredStateAsync(desiredState)
        callback?.let { widgetStateFuture.then(FutureCallback(it)) }
    }

    fun switchToDesiredStateAsync(
        desiredState: FrameSourceState,
    ): NativeWrappedFuture {
        return camera.switchToDesiredStateAsyncAndroid(desiredState)
    }

    /** Changes the current torch state of the camera. */
    override fun applyTorchState(torchState: TorchState): NativeWrappedFuture {
        return camera.applyTorchStateAsyncWrapped(torchState)
    }
}
