/*
 * Extension on Activity that hides the keyboard. The flag 0 passed to hideSoftInputFromWindow
 * hides it whether it was shown implicitly or explicitly.
 */
package app.around2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard using the content view's window token; without a content view nothing
 * happens.
 */
fun Activity.closeKeypad() {
    val view = findViewById<View>(android.R.id.content)
    if (view != null) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
