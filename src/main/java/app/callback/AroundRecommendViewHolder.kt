package app.callback

import adapter.AdapterDelegate

/**
 * Binds rows through the adapter passed to it.
 */
class AroundRecommendViewHolder(adapter: AroundRecommendAdapter) : AdapterDelegate<Any>(adapter)
