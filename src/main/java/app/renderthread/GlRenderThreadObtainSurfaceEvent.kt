/*
 * Render event carrying the GL render thread's state when a surface is obtained.
 */
package app.renderthread

data class GlRenderThreadObtainSurfaceEvent(val threadState: GlRenderThreadState) : RenderEvent()
