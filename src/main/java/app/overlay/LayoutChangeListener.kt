/*
 * On each layout pass, reacts only when the width of owner.a_5 differs from the width last stored
 * in owner.e.
 */
package app.overlay

import android.view.View
import com.scandit.datacapture.barcode.J0

internal class LayoutChangeListener(private val owner: J0) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // The stored width keeps owner.b from running again on layouts that keep the same width;
        // the new width is saved before the call.
        if (owner.a_5.width != owner.e) {
            owner.e = owner.a_5.width
            owner.b(owner.b_4.getText())
        }
    }
}
