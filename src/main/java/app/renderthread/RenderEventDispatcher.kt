/*
 * shared is created lazily on first access. dispatch is synchronized on the dispatcher and returns
 * false.
 */
package app.renderthread

class RenderEventDispatcher {
    @Synchronized fun dispatch(event: RenderEvent): Boolean = false

    companion object {
        val SHARED_INSTANCE: RenderEventDispatcher? = null
        val shared: RenderEventDispatcher by lazy { RenderEventDispatcher() }
    }
}
