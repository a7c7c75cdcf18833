/*
 * Holds a fixed language code and never uses the given Activity.
 */
package app.ixdadex.lines

import android.app.Activity

class LanguageCodeHolder(activity: Activity) {
    val languageCode: String = "th"
}
