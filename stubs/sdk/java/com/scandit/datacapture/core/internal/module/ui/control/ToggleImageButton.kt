// Stand-in for the Scandit Data Capture SDK (core module), which is not served: the toggle button that the app's
// merged click listener (app/base/ActionClickListener) calls back through [c].
package com.scandit.datacapture.core.internal.module.ui.control

import android.content.Context
import androidx.appcompat.widget.AppCompatImageButton

/** Image button that runs [c] when its click listener fires. */
class ToggleImageButton(context: Context) : AppCompatImageButton(context) {
    @JvmField
    var c: (() -> Unit)? = null
}
