/*
 * Given a frame source, it shows the control's view only when the source is a
 * ListenableFrameSource whose delegate reports an available torch, and hides it otherwise.
 */
package app.scanner.control

import android.view.View
import app.camera.util.AsyncUtils
import camera.source.FrameSource
import camera.source.ListenableFrameSource
import com.scandit.datacapture.core.ui.control.TorchSwitchControl

internal class FrameSourceStartedHandler(
    private val control: TorchSwitchControl
) : (FrameSource) -> Unit {

    override fun invoke(source: FrameSource) {

        val button = control.b

        // Any other source type hides the view without checking for a torch.
        val isActive = source is ListenableFrameSource && source.delegate.isTorchAvailable()

        // The visibility change is posted to the main thread through AsyncUtils.
        AsyncUtils.runOnMainThread(button) {
            button.visibility = if (isActive) View.VISIBLE else View.GONE
        }
    }

}
