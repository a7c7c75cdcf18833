/*
 * Gives AroundRecommendAdapter a holder by passing it to AdapterDelegate.
 */
package app.callback

import app.callbacks.AdapterDelegate

class AroundRecommendViewHolder(adapter: AroundRecommendAdapter) : AdapterDelegate<Any>(adapter)
