package app.adapter

import app.callbacks.AdapterDelegate

/**
 * Delegate that createHelper returns for IxdaDexPromotionAdapter.
 */
class PromotionViewHolder(adapter: IxdaDexPromotionAdapter) : AdapterDelegate<Any>(adapter)
