// Stand-in for the Scandit Data Capture SDK (barcode module), which is not served: only the internal classes
// that the app's merged click listeners (app/base) cast to and the overlay runnables (app/overlay) read, and J0, the
// text label that app/overlay/LayoutChangeListener.kt lays out again, with the members they use.
package com.scandit.datacapture.barcode

import android.view.View

/** Barcode view whose click action only checks the target's type. */
class A

/** Control that forwards clicks to its listener [c]. */
class W0(@JvmField val c: View.OnClickListener) {
    companion object {
        const val d = 0
    }
}

/** Barcode view whose click action only checks the target's type. */
class d1

/** Expandable panel: [d] tells whether it is expanded; [a] expands or collapses it. */
class K0 {
    @JvmField
    var d: Boolean = false

    fun a(expanded: Boolean, animated: Boolean) {
        d = expanded
    }

    companion object {
        const val e = 0
    }
}

/** Static state of the overlay animations; the app reads [f] only so that the class is loaded first. */
object A2 {
    @JvmField
    val f: Any? = null
}

/** Static state of the overlay fades; the app reads [c] only so that the class is loaded first. */
object D2 {
    @JvmField
    val c: Any? = null
}

/** Text label in the layout [a_5]: [e] is the width its text was laid out for; [b] lays [b_4]'s text out again. */
class J0(@JvmField val a_5: View, @JvmField val b_4: android.widget.TextView) {
    @JvmField
    var e: Int = 0

    fun b(text: CharSequence?) {
        b_4.text = text
    }
}
