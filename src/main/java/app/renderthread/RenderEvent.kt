/*
 * Sealed base of render events; each one records its creation time in milliseconds at
 * construction.
 */
package app.renderthread

sealed class RenderEvent {
    val timestamp: Long = System.currentTimeMillis()
}
