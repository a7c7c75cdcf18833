/*
 * Adds listener management to a FrameSourceApi, forwarding every FrameSourceApi call to the
 * delegate. The init block registers, with the delegate's camera, a listener that reaches back
 * here only through a weak reference. That listener fans state and frame events out to the
 * registered MenuCallbacks. The companion builds a shared registry from a quirk and one backend
 * per camera API.
 */
package camera.source

import android.content.Context
import android.hardware.camera2.CameraManager
import app.camera.Camera1Backend
import app.camera.Camera2Backend
import app.camera.FrameSourceStateListener
import app.camera.QuirkProvider
import app.camera.TorchController
import com.google.firebase.messaging.j_2
import com.scandit.datacapture.core.internal.module.source.NativeCameraApi
import com.scandit.datacapture.core.internal.module.source.b_2
import com.scandit.datacapture.core.source.FrameSourceState
import frame.BarcodeCaptureData
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import proxy.CameraProxy

internal class ListenableFrameSource(
    private val delegate: FrameSourceApi,
    private val cameraProxy: CameraProxy
) : FrameSource, FrameSourceApi by delegate {

    /**
     * Copy-on-write iteration lets events be forwarded while listeners are added or removed.
     * Adding a duplicate is ignored.
     */
    private val listeners = CopyOnWriteArraySet<MenuCallback>()

    /**
     * Throws ClassCastException if the proxy is not a TorchController.
     */
    fun getTorchState() = (cameraProxy as TorchController).torchState

    init {
        delegate.getCamera().addListenerAsync(CastController(WeakOwnerListener(this), this))
    }

    override fun addListener(listener: MenuCallback) {
        // onFrameSourceAttached fires only when the listener was not already present.
        if (listeners.add(listener)) {
            listener.onFrameSourceAttached(this)
        }
    }

    override fun removeListener(listener: MenuCallback) {
        // detach is called only for a listener that was actually registered.
        if (listeners.remove(listener)) {
            (listener as FrameSourceStateListener).detach(this)
        }
    }

    internal class WeakOwnerListener(owner: ListenableFrameSource) : MenuCallback {
        /**
         * The camera holds this listener, while the weak reference lets the owner be collected.
         * After collection, events are silently dropped.
         */
        private val ownerRef = WeakReference(owner)

        override fun onFrameSourceAttached(frameSource: FrameSource) {
            // NOOP.
        }

        override fun onStateChanged(frameSource: FrameSource, cameraState: FrameSourceState) {
            ownerRef.get()?.listeners?.forEach { listener ->
                listener.onStateChanged(frameSource, cameraState)
            }
        }

        override fun onFrameReceived(frameSource: FrameSource, frame: BarcodeCaptureData) {
            ownerRef.get()?.listeners?.forEach { listener ->
                listener.onFrameReceived(frameSource, frame)
            }
        }

        override fun onFrameSourceDetached(frameSource: FrameSource) {
            // NOOP.
        }
    }

    companion object {
        /**
         * Built once, on first access to the companion, and shared by all instances.
         */
        val sourceRegistry = b_2(
            QuirkProvider.getQuirk(),
            mapOf(
                NativeCameraApi.CAMERA1
                        to Camera1Backend(),
                NativeCameraApi.CAMERA2
                        to Camera2Backend(
                    j_2.h.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                )
            )
        )
    }
}
