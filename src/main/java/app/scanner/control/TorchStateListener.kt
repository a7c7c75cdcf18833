/*
 * Passes each torch state change reported through TorchListener straight to the control's e
 * method, unchanged.
 */
package app.scanner.control

import camera.source.TorchListener
import com.scandit.datacapture.core.source.TorchState
import com.scandit.datacapture.core.ui.control.TorchSwitchControl

class TorchStateListener(
    private val control: TorchSwitchControl
) : TorchListener {

    override fun onTorchStateChanged(state: TorchState)
            = control.e(state)

}
