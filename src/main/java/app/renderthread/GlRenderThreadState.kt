/*
 * Immutable snapshot of the GL render thread's flags, last rendered frame time and subscription
 * count. It also holds the choreographer and the camera texture, and either of these may be null.
 */
package app.renderthread

import android.graphics.SurfaceTexture
import android.view.Choreographer

data class GlRenderThreadState(
    val isRenderingFrames: Boolean,
    val isFrameSourceConnected: Boolean,
    val choreographerRequestInProcess: Boolean,
    val previewSurfaceSet: Boolean,
    val previousRenderedFrameTimeNanos: Long,
    val glRenderThreadSubscriptions: Int,
    val choreographer: Choreographer?,
    val cameraSurfaceTexture: SurfaceTexture?
)
