/*
 * Keeps the torch state for a camera proxy, and the private setter pushes every change to that
 * proxy. Listener registration is delegated to a ListenerRegistry.
 */
package app.camera

import camera.source.CameraProxy
import camera.source.DefaultCameraProxy
import camera.source.TorchListener
import com.scandit.datacapture.core.source.TorchState
import torch.TorchControl

internal class TorchController(nativeCameraProxy: DefaultCameraProxy) : ObservableListeners<TorchListener> by ListenerRegistry(),
    TorchControl {
    val nativeProxy: CameraProxy

    var torchState: TorchState = TorchState.OFF
        private set(value) {
            field = value
            nativeProxy.updateTorchState(value)
        }

    init {
        this.nativeProxy = nativeCameraProxy
        // Assigning here goes through the setter, unlike the field initializer, so OFF is also
        // sent to the proxy at construction.
        torchState = TorchState.OFF
    }
}
