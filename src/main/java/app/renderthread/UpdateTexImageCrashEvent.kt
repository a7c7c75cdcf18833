/*
 * Render event pairing a throwable with a frame time in nanoseconds and the thread state.
 */
package app.renderthread

data class UpdateTexImageCrashEvent(
    val throwable: Throwable,
    val frameTimeNanos: Long,
    val threadState: GlRenderThreadState
) : RenderEvent()
