/*
 * Render event carrying the thread state when the GL render thread is disposed.
 */
package app.renderthread

data class GlRenderThreadDisposedEvent(val threadState: GlRenderThreadState) : RenderEvent()
