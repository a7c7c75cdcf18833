package app.state

/**
 * Outcome of a load posted on the RxBus: success tells the listening screen (BrivoLioFragment)
 * whether to refresh its tabs and page.
 */
data class LoadState(val success: Boolean)
