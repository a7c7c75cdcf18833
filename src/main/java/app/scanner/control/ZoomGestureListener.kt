/*
 * Maps zoom-in and zoom-out gestures onto the zoom switch control: each sets the control's c field
 * to a different nested constant, then calls the static e with the control.
 */
package app.scanner.control

import app.camera.gesture.ZoomGesture
import app.camera.gesture.ZoomGestureCallback
import com.scandit.datacapture.core.ui.control.ZoomSwitchControl

class ZoomGestureListener(
    private val control: ZoomSwitchControl
) : ZoomGestureCallback {

    override fun onZoomInGesture(zoomGesture: ZoomGesture) {
        control.c = ZoomSwitchControl.a_2.b_2.a;  ZoomSwitchControl.e(control)
    }

    override fun onZoomOutGesture(zoomGesture: ZoomGesture) {
        control.c = ZoomSwitchControl.a_2.a_3.a;  ZoomSwitchControl.e(control)
    }
}
