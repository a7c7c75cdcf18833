/*
 * Wraps a native barcode capture mode created from an optional context and settings. The
 * constructor installs a success feedback that plays a beep and registers one native listener.
 * That listener passes scan and session-update events to a private forwarder, which calls every
 * listener in the listeners set. Both the native listener and the forwarder hold this object only
 * weakly. So once the capture is collected, native callbacks stop reaching app listeners instead
 * of keeping it alive.
 */
package app.barcode

import audio.ConfigData
import audio.ConfigOptions
import audio.SoundConfig
import capture.DataCaptureComponent
import capture.DataCaptureContext
import com.dordatro.mrt_app.R
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import app.config.ConfigBuilder
import framedata.BarcodeCaptureData
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

class BarcodeCapture private constructor(
    internal val impl: BarcodeCaptureWrapper,
) : DataCaptureComponent {

    constructor(
        context: DataCaptureContext?,
        settings: BarcodeCaptureSettingsHolder = BarcodeCaptureSettingsHolder(),
    ) : this(
        BarcodeCaptureWrapper(
            NativeBarcodeCapture.create(
                context?.impl,
                settings.settingsWrapper.nativeSettings
            )
        )
    ) {

        // Success feedback is built with a sound config pointing at the raw beep resource;
        // SuccessFeedback posts that config to ConfigHandler whenever the native side emits a
        // success.
        impl.nativeCapture.setSuccessFeedback(
            SuccessFeedback(
                ConfigBuilder(ConfigData(ConfigOptions(), SoundConfig(R.raw.beep)), null)
            )
        )
        // This runs after the property initializers, so listeners and session already exist when
        // native events can arrive.
        nativeCapture.addListenerAsync(BarcodeCaptureListenerImpl(BarcodeCaptureForwarder(this), this))

    }

    internal val nativeCapture: NativeBarcodeCapture
        get() = impl.nativeCapture

    fun setEnabled(isEnabled: Boolean) {
        nativeCapture.setEnabled(isEnabled)
    }

    /**
     * The [DataCaptureContext] this capture mode is attached to.
     */
    override var dataCaptureContext: DataCaptureContext? = null

    override val dataCaptureMode: NativeDataCaptureMode
        get() = impl.dataCaptureMode


    /**
     * Iteration works on a snapshot, so listeners added or removed during a callback do not affect
     * the loop in progress; adding the same listener twice keeps one entry.
     */
    internal val listeners: CopyOnWriteArraySet<BarcodeCaptureListener> = CopyOnWriteArraySet()
    /**
     * The native session is fetched only on first read of the holder, not at construction.
     */
    internal val session = LazySessionHolder { nativeCapture.session }


    /**
     * When the owner has been collected, ownerRef.get() returns null and the event is ignored.
     */
    private class BarcodeCaptureForwarder(
        owner: BarcodeCapture
    ) : BarcodeCaptureListener {
        private val ownerRef: WeakReference<BarcodeCapture> = WeakReference(owner)
        override fun onBarcodeScanned(
            mode: BarcodeCapture,
            session: LazySessionHolder,
            data: BarcodeCaptureData
        ) {
            ownerRef.get()?.apply {
                listeners.forEach { listener ->
                    listener.onBarcodeScanned(mode, session, data)
                }
            }
        }

        override fun onSessionUpdated(
            mode: BarcodeCapture,
            session: LazySessionHolder,
            data: BarcodeCaptureData
        ) {
            ownerRef.get()?.apply {
                listeners.forEach { listener ->
                    listener.onSessionUpdated(mode, session, data)
                }
            }
        }

        override fun onObservationStarted(mode: BarcodeCapture) {
            /* no-op */
        }

        override fun onObservationStopped(mode: BarcodeCapture) {
            /* no-op */
        }
    }
}
