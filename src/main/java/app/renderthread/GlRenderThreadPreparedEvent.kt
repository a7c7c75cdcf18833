/*
 * Render event carrying the GL render thread's state once it is prepared.
 */
package app.renderthread

data class GlRenderThreadPreparedEvent(val threadState: GlRenderThreadState) : RenderEvent()
