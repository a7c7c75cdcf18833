/*
 * Flips the torch of the control's current frame source between ON and OFF, applies the new state
 * to the native camera and notifies the registered listeners.
 */
package app.scanner.control

import app.camera.impl.TorchControllerImpl
import app.camera.util.AsyncUtils
import com.scandit.datacapture.core.source.TorchState
import com.scandit.datacapture.core.ui.control.TorchSwitchControl

class TorchToggleAction(
    private val control: TorchSwitchControl
) : () -> Unit {

    override fun invoke() {

        val source = control.f
        // When the control has no source, the toggle does nothing.
        if (source != null) {
            // AUTO maps to itself, so from AUTO nothing happens unless the controller's stored
            // state differs from AUTO.
            val state = when (source.getTorchState()) {
                TorchState.ON -> TorchState.OFF
                TorchState.OFF -> TorchState.ON
                TorchState.AUTO -> TorchState.AUTO
            }
            val whenDone: () -> Unit = {}
            // The cast requires the source's controller to be a TorchControllerImpl; any other
            // type throws ClassCastException.
            val torchController = source.torchController as TorchControllerImpl
            if (torchController.torchState != state) {
                // The state is stored before the camera call, and listeners run at once without
                // waiting for the future.
                torchController.torchState = state
                val future = torchController.nativeCamera.applyTorchState(state)
                if (future != null) {
                    AsyncUtils.onComplete(future) { whenDone() }
                }
                for (listener in torchController.listeners.strongListeners()) {
                    listener.onTorchStateChanged(state)
                }
                for (reference in torchController.listeners.weakListeners()) {
                    // Cleared weak references are skipped.
                    reference.get()?.onTorchStateChanged(state)
                }
            } else {
                whenDone()
            }
        }
    }

}
