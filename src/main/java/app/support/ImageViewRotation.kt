/*
 * Animates image views to absolute rotations of 0 or 180 degrees over 500 ms.
 */
package app.support

import android.widget.ImageView

fun ImageView.resetRotation() {
    this.animate().rotation(0F).setDuration(500).start()
}

fun ImageView.rotateHalfTurn() {
    this.animate().rotation(180F).setDuration(500).start()
}
