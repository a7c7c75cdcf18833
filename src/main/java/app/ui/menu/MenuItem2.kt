/*
 * Menu entry with optional text and icon, and an untyped click listener.
 */
package app.ui.menu

data class MenuItem(
    val text: String? = null,
    val icon: String? = null,
    val onClickListener: Any? = null,
)
