/*
 * Supplies the four zoom-switch bitmaps and picks one of them from a switch state and a pressed
 * flag. All four bitmaps load once, when the class is constructed, through BitmapLoader. They are
 * public vars, so callers can replace any of them after construction.
 */
package app.zoom

import android.graphics.Bitmap

import app.camera.ZoomDefaults

import com.dordatro.mrt_app.R
import com.scandit.datacapture.core.ui.control.ZoomSwitchControl

import bitmap.BitmapLoader

class ZoomIconSet(
    // Accepted but not read by this class
    defaults: ZoomDefaults = ZoomDefaults(0)
) {
    var zoomOutBitmap: Bitmap = BitmapLoader.load(R.drawable.ic_zoomed_out)
    var zoomOutPressedBitmap: Bitmap = BitmapLoader.load(R.drawable.ic_zoomed_out_pressed)

    var zoomInBitmap: Bitmap = BitmapLoader.load(R.drawable.ic_zoomed_in)
    var zoomInPressedBitmap: Bitmap = BitmapLoader.load(R.drawable.ic_zoomed_in_pressed)

    /**
     * A b_2 state maps to the zoomed-out images and an a_3 state to the zoomed-in images, with
     * pressed choosing the pressed variant. Any other subtype of a_2 returns null.
     */
    fun getZoomIcon(state: ZoomSwitchControl.a_2, pressed: Boolean): Bitmap? {
        return if (state is ZoomSwitchControl.a_2.b_2 && !pressed) {
            zoomOutBitmap
        } else if (state is ZoomSwitchControl.a_2.b_2 && pressed) {
            zoomOutPressedBitmap
        } else if (state is ZoomSwitchControl.a_2.a_3 && !pressed) {
            zoomInBitmap
        } else if (state is ZoomSwitchControl.a_2.a_3) {
            zoomInPressedBitmap
        } else {
            null
        }
    }
}
