package app.overlay

import app.frame.FrameEvent

/**
 * No-op handler for callers that need a handler but ignore frame events.
 */
internal object IgnoreEvents : (FrameEvent, Logger2, Context2) -> Unit {
    override fun invoke(event: FrameEvent, logger: Logger2, context: Context2) {
        // All three arguments are ignored.
    }
}
